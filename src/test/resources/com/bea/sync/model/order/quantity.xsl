<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:ord="urn:example:order:types">
  <xsl:template name="quantity">
    <xsl:text> x </xsl:text>
    <xsl:value-of select="ord:quantity"/>
  </xsl:template>
</xsl:stylesheet>
