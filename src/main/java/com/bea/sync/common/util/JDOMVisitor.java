package com.bea.sync.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.CDATA;
import org.jdom.Element;
import org.jdom.Text;

/**
 * A visitor to recursively visit JDOM elements.  The recursion starts at the node passed to
 * {@link #visit(Element)} and continues until all child-nodes are visited.
 * 
 */
public abstract class JDOMVisitor
{
    private static final String NAME_ATTR = "name";
    /**
     * Depth is 0 while the walk root is visited and 1 while its direct children are visited.
     */
    private int fDepth = 0;

    /**
     * Elements from the walk root down to the element being visited, with the current element
     * last. Because the walk state lives in fields, one instance runs one walk at a time.
     */
    private final List<Element> pathToRoot = new ArrayList<Element>();
    private static final String DEFAULT_PATH_DELMITER = "/";

    /**
     * The visit routine is the main interface for the visitor.  This routine is called by the 
     * application to visit nodes in a 'tree' walking style.  It is further refined into smaller
     * pieces via:<br>
     *  {@link #preRoot(Element)}<br>
     *  {@link #visitElement(Element)}<br>
     *  {@link #postRoot(Element)}<br>
     *
     * @param root the element the walk starts at
     */
    public void visit(Element root)
    {
        // Resetting the depth here lets the same visitor be reused for another walk.
        fDepth = 0;
        pathToRoot.add(root);
        preRoot(root);
        if (visitElement(root))
        {
            recurse(pathToRoot, root);
        }
        postRoot(root);
        pathToRoot.remove(root);
    }

    /**
     * This invokes a simple recurse on all the child elements of the current root
     * node.
     * 
     * @param pathToRoot the current path to the root
     * @param elm the current root
     */
    @SuppressWarnings("unchecked")    
    protected void recurse(List<Element> pathToRoot, Element elm)
    {
        // Depth is raised before the children are visited, so getDepth inside visitElement(child)
        // returns the parent's depth plus one.
        fDepth++;
        for (Object node : elm.getContent())
        {
            if (node instanceof Element)
            {
                Element child = (Element) node;
                // The child is added before visitElement so that getCurrentPathToRoot, called from
                // inside the callback, ends with this child.
                pathToRoot.add(child);
                if (visitElement(child))
                {
                    recurse(pathToRoot, child);
                }
                // Removal after the subtree is done restores the path for the next sibling.
                pathToRoot.remove(child);
            }
            else if (node instanceof Text && !(node instanceof CDATA))
            {
                Text text = (Text) node;
                visitText(text);

            }
            else if (node instanceof CDATA)
            {
                CDATA cdata = (CDATA) node;
                visitCDATA(cdata);
            }
        }
        fDepth--;
    }

    /**
     * Routine called immediately before the {@link #visit(Element)} call enters to process the 
     * root of the walk 
     * 
     * @param root the root of the walk
     */
    protected void preRoot(Element root)
    {
        
    }

    /**
     * Method called after {@link #visit(Element)} completes.
     * 
     * @param root the root of the walk
     */
    protected void postRoot(Element root)
    {
        
    }

    /**
     * Called to visit an element node in the walk.
     * 
     * @param elm 
     *          the {@link Element} being visited
     * @return {@link Boolean} value indicating if the vistor should
     * iterate child nodes.  <code>true</code> indicates that
     * {@link #recurse(List, Element)} should be called on the 
     * child-nodes of the element being visited.  <code>false</code>
     * indicates that the visitor should NOT traverse/iterate the 
     * children of <code>elm</code>.  If the user wants fine grained
     * control over visiting the contents of an <code>elm</code>, then
     * the JDOM API for node traversal will have to be used.
     */
    protected boolean visitElement(Element elm)
    {
        return true;
    }
    
    /**
     * Called for nodes in the walk that correspond to a JDOM {@link Text}
     * node.
     * 
     * @param text the text node being visited
     */
    protected void visitText(Text text)
    {
        
    }

    /**
     * Called for nodes in the walk that correspond to a JDOM {@link CDATA} block.
     * 
     * @param data the CDATA block being visited
     */
    protected void visitCDATA(CDATA data)
    {
        
    }
    
    /**
     * Returns the path to the root of the current node. The order is from the root to the current node.
     * If useNameAttr is set to <code>true</code> it will use the name attribute in preference to the
     * element name.
     * 
     * @param useNameAttr if <code>true</code> the name attribute will be used.
     * @return String representing the path
     */
    protected String getCurrentPathToRoot(boolean useNameAttr)
    {
        // The walk root is included. For a walk started at r, visiting b under r/a/b gives
        // "r/a/b". The delimiter goes only between entries.
        StringBuffer sb = new StringBuffer();
        for (Iterator iter = pathToRoot.iterator(); iter.hasNext(); )
        {
            Element e = (Element) iter.next();
            sb.append(getName(e,useNameAttr));
            if (iter.hasNext())
            {
                sb.append(getPathDelimitor());
            }
        }
        return sb.toString();
    }


    /**
     * Returns the element name taking into the account the name attribute if useNameAttr is set to
     * <code>true</code>.
     * 
     * @param elm the element, may be <code>null</code>
     * @param useNameAttr if <code>true</code> the name attribute will be used.
     * @return the name, or an empty string if elm is <code>null</code>
     */
    protected String getName(Element elm, boolean useNameAttr)
    {
        // Starting from "" makes a null element give an empty name.
        String name = "";
        if (elm != null)
        {
            if (useNameAttr)
            {
                name = elm.getAttributeValue(NAME_ATTR);
            }
            // When the name attribute gives no usable name, the element name is used instead.
            if (StringUtil.isEmpty(name))
            {
                name = elm.getName();
            }
        }
        return name;
    }

    /**
     * Returns the path to the supplied element. The order is from the top (below the root element)
     * to the element.
     * If useNameAttr is set to <code>true</code> it will use the name attribute in preference to the
     * element name.
     * 
     * @param elm the element to go up to the root
     * @param useNameAttr if <code>true</code> the name attribute will be used.
     * @return String representing the path (uses / separators) 
     */
    protected String getPathToRoot(Element elm, boolean useNameAttr)
    {
        StringBuffer sb = new StringBuffer();

        LinkedList<Element> stack = new LinkedList<Element>();
        stack.addFirst(elm);
        // elm must have a parent element and sit inside a Document. The climb stops at the
        // document root, which is left out: for root/a/b/c, passing c gives "a/b/c".
        Element parent = elm.getParentElement();
        while (!parent.isRootElement())
        {
            stack.addFirst(parent);
            parent = parent.getParentElement();
        }

        for (Iterator iter = stack.iterator(); iter.hasNext();)
        {
            Element e = (Element) iter.next();
            sb.append(getName(e,useNameAttr));
            if (iter.hasNext())
            {
                sb.append(getPathDelimitor());
            }
        }
        return sb.toString();
    }
    
    protected int getDepth()
    {
        return fDepth;
    }


    /**
     * Returns the default delimitor to use when creating the path
     * 
     * @return the path delimitor
     */
    protected String getPathDelimitor()
    {
        // Overriding this changes the separator in both getCurrentPathToRoot and getPathToRoot.
        return DEFAULT_PATH_DELMITER;
    }

}
