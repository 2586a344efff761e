/*
 * A tree node whose kind comes from one enum and whose properties are keyed by a second enum, with
 * an ordered list of child nodes. Properties live in an EnumMap built from the class given to the
 * constructor, so they iterate in the enum's declaration order. toString walks the subtree
 * depth-first, indenting each level two spaces deeper than its parent.
 */
package com.bea.sync.common.node;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class Node<T extends Enum<T>,P extends Enum<P>>
{
    private T type;
    private Map<P,Object> props;
    private List<Node<T, P>> children = new ArrayList<Node<T, P>>();

    public Node(T type, Class<P> propType)
    {
        this.type = type;
        // The key class must be passed in because the enum type P cannot be recovered from the
        // generic parameter at runtime.
        this.props = new EnumMap<P, Object>(propType);
    }

    public T getType()
    {
        return type;
    }

    public void setType(T type)
    {
        this.type = type;
    }

    /**
     * Returns the live map, so changes made by callers alter this node's properties.
     */
    public Map<P, Object> getProperties()
    {
        return props;
    }

    public void setProperty(P property, Object value)
    {
        this.props.put(property, value);
    }

    public Object getProperty(P property)
    {
        return this.props.get(property);
    }

    /**
     * Returns the live list, so callers can add or remove children directly.
     */
    public List<Node<T, P>> getChildren()
    {
        return children;
    }

    public void addChild(Node<T, P> child)
    {
        this.children.add(child);
    }

    public String toString()
    {
        StringBuilder str = new StringBuilder();
        toStringIndent(0, str);
        return str.toString();
    }

    /**
     * For a ROOT node with one CHILD that holds A=1, this yields "## Node ROOT", then "  ## Node
     * CHILD", "    Properties:" and "      A=1", one per line.
     */
    private void toStringIndent(int tab, StringBuilder str)
    {
        str.append(tab(tab) + "## Node " + this.type + "\n");
        if (props.size() > 0)
        {
            str.append(tab(tab+1) + "Properties:\n");
            for (Map.Entry<P,Object> entry : props.entrySet())
            {
                str.append(tab(tab+2) + entry.getKey() + "=" + entry.getValue() + "\n");
            }
        }
        for (Node<T,P> node : children)
        {
            node.toStringIndent(tab+1, str);
        }
    }

    private String tab(int tab)
    {
        String prefix = "";
        for (int i = 0; i < tab; i++)
        {
            prefix += "  ";
        }
        return prefix;
    }

}
