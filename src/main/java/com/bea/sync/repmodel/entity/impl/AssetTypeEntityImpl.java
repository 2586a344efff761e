package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.AssetTypeEntity;

import java.io.IOException;
import java.util.Iterator;
import java.util.UUID;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * The AssetType entity class contains data specific to AssetType: id, uuid,
 * name, display name and the editor and viewer XML. It can be written to and
 * read from a JDOM document.
 */
public class AssetTypeEntityImpl implements AssetTypeEntity
{

   
   /**
    * AssetType ID
    */
   private long id;
   
   /**
    * AssetType UUID
    */
   private UUID uuid;

   /**
    * AssetType name
    */
   private String name;
   
   /**
    * AssetType displayName
    */
   private String displayName;
   
   /** 
    * AssetType viewerXML
    */
   private String viewerXML;
   
   /** 
    * AssetType editorXML
    */
   private String editorXML;

   /**
    * Constructs an empty AssetType object; callers populate it explicitly.
    */
   AssetTypeEntityImpl()
   {
      // Nothing to do here
   }
   
   /**
    * Retrieves the asset type ID
    * @return ID
    */
   @Override
   public long getID()
   {
      return id;
   }

   /**
    * Retrieves the asset type UUID
    * @return UUID
    */
   public UUID getUUID()
   {
      return uuid;
   }
   
   /**
    * Retrieves the asset type name.
    * @return name
    */
   @Override
   public String getName()
   {
      return name;
   }

   /**
    * Retrieves the asset type display name.
    * @return displayName
    */
   @Override
   public String getDisplayName()
   {
      return displayName;
   }

   /**
    * Sets the asset type name.
    * @param name
    */
   @Override
   public void setName(String name)
   {
      this.name = name;
   }
   
   /**
    * Sets the asset type display name.
    * @param displayName
    */
   @Override
   public void setDisplayName(String displayName)
   {
      this.displayName = displayName;
   }

   /**
    * Creates a JDOM document from this entity.
    *
    * @return JDOM document
    *
    * @throws InternalFailureException if an error has occurred
    */
   @Override
   public Document toXML()
      throws InternalFailureException
   {
      try
      {
         return createXmlDocument();
      }
      catch (JDOMException e)
      {
         throw new InternalFailureException(e);
      }
   }

   /**
    * Processes the JDOM document for this entity
    *
    * @param doc a JDOM document
    *
    * @throws InternalFailureException if an error has occurred
    */
   @Override
   public void fromXML(Document doc)
      throws InternalFailureException
   {
      try
      {
         processXmlDocument(doc);
      }
      catch (JDOMException e)
      {
         throw new InternalFailureException(e);
      }
      catch (IOException e)
      {
         throw new InternalFailureException(e);
      }
   }

   /**
    * Set the asset type ID
    */
   public void setID(long id)
   {
      this.id = id;
   }

   /**
    * Sets the asset type UUID
    *
    * @param uuidString the UUID to set
    */
   @Override
   public void setUUID(String uuidString)
   {
      // Compare on the string form so that setting the current value again keeps the existing
      // object. An equal value in different letter case differs from the lowercase toString form
      // and is parsed again, yielding the same UUID.
      String thisUuidString = ( uuid != null ? uuid.toString() : null );
      if ( ! ObjectUtil.equalsWithNull(uuidString, thisUuidString) )
      {
         try
         {
            // An unparseable string clears the UUID rather than keeping the old one.
            this.uuid = (uuidString != null) ? UUID.fromString(uuidString) : null;
         }
         catch (IllegalArgumentException iae)
         {
            // UUID.fromString throws an IllegalArgumentException if the
            // UUID isn't valid; the uuid is then cleared
            this.uuid = null;
         }
      }
   }
   
   /**
    * Sets the asset type UUID
    *
    * @param uuid the UUID object to set
    */
   public void setUUID(UUID uuid)
   {
      if ( ! ObjectUtil.equalsWithNull(uuid, this.uuid) )
      {
         this.uuid = uuid;
      }
   }

   /**
    * Retrieves the asset type editor XML.
    * @return editorXML
    */
   public String getEditorXML()
   {
      return editorXML;
   }

   /**
    * Sets the asset type editor XML.
    * @param editorXML
    */
   @Override
   public void setEditorXML(String editorXML)
   {
      this.editorXML = editorXML;
   }

   /** 
    * Retrieves the asset type viewer XML.
    * @return viewerXML
    */
   @Override
   public String getViewerXML()
   {
      return viewerXML;
   }

   /**
    * Sets the asset type viewer XML.
    * @param viewerXML
    */
   @Override
   public void setViewerXML(String viewerXML)
   {
      this.viewerXML = viewerXML;
   }
   
   /**
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object otherObj)
   {
      if ( otherObj == this )
      {
         return true;
      }

      if ( ! (otherObj instanceof AssetTypeEntity) )
      {
         return false;
      }

      AssetTypeEntity other = (AssetTypeEntity) otherObj;
      // Equality rests on the name alone and accepts any AssetTypeEntity implementation. A null
      // name is never equal to another instance, even one that also has a null name.
      return (getName() != null && getName().equals(other.getName()));
   }
   
   /**
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode()
   {
      // Derived from the name only, to stay consistent with equals. Changing the name while the
      // entity sits in a hash-based collection loses track of it there.
      return ObjectUtil.hashCodeWithNull(getName());
   }


   @Override
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      // A null name prints as "null".
      sb.append(getName());
      return sb.toString();
   }

   
   /**
    * Creates a JDOM document from this entity.
    * @return JDOM document
    *
    * @throws JDOMException if an error has occurred
    */
   protected Document createXmlDocument()
         throws JDOMException
   {
      // Element and attribute names here must match those read in processXmlDocument for a round
      // trip to work.
      Document doc = new Document(new Element("asset-type"));
      Element root = doc.getRootElement();
      root.setAttribute(new Attribute("id",
              Long.toString(getID())));
      
      JDOMUtil.addChildElement(root, "name", getName());
      
      // The uuids element is written only when a UUID is set. Its single entry carries an empty
      // idspace, the only kind the reader accepts.
      if (getUUID() != null)
      {
          // Add entry on uuids element for adding uuid on asset
          Element uuids = JDOMUtil.addChildElement(root, "uuids");
          Element uuid = JDOMUtil.addChildElement(uuids, "uuid");
          uuid.setAttribute(new Attribute("idspace", ""));
          uuid.setText(getUUID().toString());
      }
      
      // The editorXML and viewerXML elements are always present. A null or empty string leaves
      // them empty, and other content goes in CDATA so its markup is kept as text.
      Element editorXML = JDOMUtil.addChildElement(root, "editorXML");
      String xmlString = getEditorXML();
      if ( xmlString != null && xmlString.length() > 0 )
      {
         editorXML.addContent(new CDATA(xmlString));
      }
      Element viewerXML = JDOMUtil.addChildElement(root, "viewerXML");
      xmlString = getViewerXML();
      if ( xmlString != null && xmlString.length() > 0 )
      {
         viewerXML.addContent(new CDATA(xmlString));
      }        

      return doc;
   }

   /**
    * Processes the JDOM document for this entity.
    * @param doc a JDOM document
    *
    * @throws JDOMException if an error has occurred
    * @throws IOException if an error has occurred
    */
   @SuppressWarnings("unchecked")
   protected void processXmlDocument(Document doc)
         throws JDOMException, IOException
   {
      // A null document leaves every field unchanged.
      if (doc != null)
      {
         Element root = doc.getRootElement();
         // A missing or non-numeric id attribute throws NumberFormatException, which fromXML does
         // not convert to InternalFailureException.
         setID( Long.valueOf( root.getAttributeValue ( "id" ) ) );
         setName(JDOMUtil.getChildElementText(root, "name"));
         Element uuids = root.getChild( "uuids" );
         if (uuids != null)
         {
             Iterator<Element> iter = uuids.getChildren("uuid").iterator();
             while (iter.hasNext())
             {
                 Element uuid = iter.next( );
                 String idspace = uuid.getAttributeValue( "idspace" );
                 // only uuids with an empty idspace are used
                 if (StringUtil.isEmpty( idspace ) )
                 {
                     // With several uuid entries of empty idspace the last one wins. An invalid
                     // one clears any UUID set by an earlier entry.
                     setUUID( uuid.getTextTrim( ) );
                 }
             }
         }
          
         setEditorXML(JDOMUtil.getChildElementText(root, "editorXML"));
         setViewerXML(JDOMUtil.getChildElementText(root, "viewerXML"));
      }
   }

}
