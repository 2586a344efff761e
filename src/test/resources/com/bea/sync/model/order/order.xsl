<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:ord="urn:example:order:types">
  <xsl:include href="quantity.xsl"/>
  <xsl:output method="text"/>
  <xsl:template match="/ord:order">
    <xsl:value-of select="ord:item"/>
    <xsl:call-template name="quantity"/>
  </xsl:template>
</xsl:stylesheet>
