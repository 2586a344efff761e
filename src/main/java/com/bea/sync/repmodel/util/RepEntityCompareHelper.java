/*
 * Decides whether repository entities are semantically equal, ignoring list order and a
 * caller-supplied set of field names. The list overload looks for each artifact in the other list,
 * in both directions, and hands each pair to the single-entity overload. That overload settles
 * identity and null cases, then calls compareInstances. compareInstances reflects over the public
 * no-argument get methods of the given class and compares their results by declared return type.
 * It returns false on any unsupported type or reflective failure. A separate map overload checks
 * that each key of the first map has a matching value in the second.
 */
package com.bea.sync.repmodel.util;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.SyncEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

public class RepEntityCompareHelper
{
  /**
   * Used only to warn when compareInstances meets a getter return type it cannot compare.
   */
  private static Logger LOG = Logger.getLogger(RepEntityCompareHelper.class);

  public RepEntityCompareHelper()
  {
  }

  /**
   * Compare artifact lists to see if they are equal, ignoring order and the
   * given fields.
   */
  public static boolean areSemanticallyEqual(List<ArtifactEntity> infoArray1,
    List<ArtifactEntity> infoArray2, Set ignoreFields)
  {
    // The same reference, including both lists being null, is equal; only one null, or differing
    // sizes, can never match.
    if (infoArray1 == infoArray2)
    {
      return true;
    }
    if (infoArray1 == null)
    {
      if (infoArray2 != null)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    if (infoArray2 == null)
    {
      return false;
    }
    if (infoArray1.size() != infoArray2.size())
    {
      return false;
    }

    // Ignore order - look up the array
    Iterator iterator1 = infoArray1.iterator();
    while (iterator1.hasNext())
    {
      // Each artifact of the first list is searched for linearly in the second, so equal sizes n
      // cost up to n*n entity comparisons per pass.
      ArtifactEntity info1 = (ArtifactEntity) iterator1.next();
      boolean found = false;
      Iterator innerIterator = infoArray2.iterator();
      while (innerIterator.hasNext())
      {
        ArtifactEntity info2 = (ArtifactEntity) innerIterator.next();
        boolean equal = areSemanticallyEqual(info1, info2, ignoreFields);
        if (equal)
        {
          found = true;
          break;
        }
      }
      if (found == false)
      {
        return false;
      }
    }

    // every info1 object has an equal one in infoArray2; check the other
    // way too, since duplicates could hide a mismatch
    iterator1 = infoArray2.iterator();
    // With equal sizes, [A, A] against [A, B] passes the first pass but fails here on B. Matching
    // is not one-to-one, so [A, A, B] against [A, B, B] still returns true.
    while (iterator1.hasNext())
    {
      ArtifactEntity info2 = (ArtifactEntity) iterator1.next();
      boolean found = false;
      Iterator innerIterator = infoArray1.iterator();
      while (innerIterator.hasNext())
      {
        ArtifactEntity info1 = (ArtifactEntity) innerIterator.next();
        boolean equal = areSemanticallyEqual(info1, info2, ignoreFields);
        if (equal)
        {
          found = true;
          break;
        }
      }
      if (found == false)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * After the identity and null checks, only the public getters visible on SyncEntity are
   * compared, so getters that exist only on a subclass are not examined.
   */
  public static boolean areSemanticallyEqual(SyncEntity info1,
    SyncEntity info2, Set ignoreFields)
  {
    if (info1 == info2)
    {
      return true;
    }
    if (info1 == null)
    {
      if (info2 != null)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    if (info2 == null)
    {
      return false;
    }

    return compareInstances(SyncEntity.class, info1, info2, ignoreFields);
  }

  /**
   * Same checks as the SyncEntity overload, but the getters compared are those visible on
   * ArtifactEntity.
   */
  public static boolean areSemanticallyEqual(ArtifactEntity info1,
    ArtifactEntity info2, Set ignoreFields)
  {
    if (info1 == info2)
    {
      return true;
    }
    if (info1 == null)
    {
      if (info2 != null)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    if (info2 == null)
    {
      return false;
    }

    return compareInstances(ArtifactEntity.class, info1, info2, ignoreFields);
  }

  // strictly go thru keys from props1 to see if there is a match from props2.
  // if props2 has more items, this method still say they're equal.
  public static boolean areSemanticallyEqual(Map<String, Object> props1,
    Map<String, Object> props2)
  {
    // Both maps must be non-null. A key of props1 that is absent from props2, or maps to null
    // there, makes the maps unequal before the value checks run.
    Iterator it = props1.entrySet().iterator();

    while (it.hasNext())
    {
      Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
      String key1 = (String) entry.getKey();
      if (props2.get(key1) == null)
      {
        return false; // mandatory field is not found in props2,
      }
      Object value1 = entry.getValue();
      Object value2 = props2.get(key1);
      if (value1 == null)
      {
        if (value2 != null)
        {
          return false;
        }
        else
        {
          // both values are null, pass through this entry
          continue;
        }
      }

      // Only String and List values are compared. A value of any other class passes without
      // comparison. Strings must be equal, and lists must have the same concrete class and size.
      Class type = value1.getClass();
      if (type.equals(String.class))
      {
        if (!value1.equals(value2))
          return false;
      }
      else if (List.class.isAssignableFrom(type))
      {
        if (!(value2.getClass().equals(type)))
        {
          return false; // mandatory field doesn't have a match in props2,
        }
        List<String> value1List = (List<String>) ObjectUtil
          .unsafeCast(value1);
        List<String> value2List = (List<String>) ObjectUtil
          .unsafeCast(value2);
        if (value1List.size() != value2List.size())
        {
          return false; // mandatory field doesn't have a match in props2,
        }

        // the order of elements may differ, so use contains() to assess
        // whether every item in value1List is in value2List
        for (String anEntry : value1List)
        {
          // Membership is checked one way and not counted, so with equal sizes ["a","a"] and
          // ["a","b"] pass.
          if (value2List.contains(anEntry))
          {
            continue;
          }
          else
          {
            return false;
          }
        }
      }
    } // while

    return true;
  }

  /**
   * The length of this prefix is stripped from each getter name to form the field name that is
   * looked up in ignoreFields.
   */
  private static final String GET = "get";

  private static boolean compareInstances(Class<?> clazz, Object instance1,
    Object instance2, Set ignoreFields)
  {
    // Both instances must be clazz or a subtype of it; otherwise they are unequal.
    if (clazz.isAssignableFrom(instance1.getClass()) == false
      || clazz.isAssignableFrom(instance2.getClass()) == false)
    {
      return false;
    }

    // getMethods includes inherited public methods such as Object.getClass. Its Class return type
    // reaches the unknown-type branch, so the result is false unless ignoreFields contains
    // "class".
    Method[] infoMethods = clazz.getMethods();
    for (Method method : infoMethods)
    {
      String methodName = method.getName();

      // only check getters and getters that do not take any parameters
      if (methodName.startsWith(GET)
        && method.getGenericParameterTypes().length == 0)
      {
        // The whole remainder of the name is lower-cased, so getDisplayName is skipped only when
        // ignoreFields holds "displayname", not "displayName".
        boolean skipField = ignoreFields != null
          && ignoreFields.contains(methodName.substring(GET.length())
            .toLowerCase());
        if (skipField)
        {
          continue;
        }

        Object instance1Value = null;
        Object instance2Value = null;

        // A reflective failure on either instance ends the comparison as unequal instead of
        // propagating.
        try
        {
          instance1Value = method.invoke(instance1, (Object[]) null);
          instance2Value = method.invoke(instance2, (Object[]) null);
        }
        catch (IllegalArgumentException e)
        {
          return false;
        }
        catch (IllegalAccessException e)
        {
          return false;
        }
        catch (InvocationTargetException e)
        {
          return false;
        }

        // Dispatch is on the declared return type, not on the runtime value. Primitive int and
        // long getters come back boxed from invoke, hence the Integer and Long casts.
        Class type = method.getReturnType();
        if (type.equals(String.class))
        {
          String value1 = (String) instance1Value;
          String value2 = (String) instance2Value;
          if (value1 == null)
          {
            if (value2 != null)
            {
              return false;
            }
          }
          else if (!value1.equals(value2))
          {
            return false;
          }
        }
        else if (type.equals(java.util.Calendar.class))
        {
          Calendar value1 = (Calendar) instance1Value;
          Calendar value2 = (Calendar) instance2Value;
          if (value1 == null)
          {
            if (value2 != null)
            {
              return false;
            }
          }
          else if (!value1.equals(value2))
          {
            return false;
          }
        }
        else if (type.equals(String[].class))
        {
          String[] value1 = (String[]) instance1Value;
          String[] value2 = (String[]) instance2Value;
          if (value1 == null)
          {
            if (value2 != null)
            {
              return false;
            }
          }
          else if (value2 == null)
          {
            return false;
          }
          else if (value1.length == 0)
          {
            if (value2.length != 0)
            {
              return false;
            }
          }
          else if (value1.length != value2.length)
          {
            return false;
          }
          else
          {
            // Cannot use arrays.equal because the arrays are not ordered the
            // same
            for (int i = 0; i < value1.length; i++)
            {
              String str1 = value1[i];
              boolean found = false;
              for (int j = 0; j < value2.length; j++)
              {
                String str2 = value2[j];
                if (str1.equals(str2))
                {
                  found = true;
                  break;
                }
              }
              if (!found)
              {
                return false;
              }
            }
            for (int i = 0; i < value2.length; i++)
            {
              String str2 = value2[i];
              boolean found = false;
              for (int j = 0; j < value1.length; j++)
              {
                String str1 = value1[j];
                if (str1.equals(str2))
                {
                  found = true;
                  break;
                }
              }
              if (!found)
              {
                return false;
              }
            }
          }
        }
        else if (type.equals(Integer.TYPE))
        {
          Integer value1 = (Integer) instance1Value;
          Integer value2 = (Integer) instance2Value;
          if (value1 == null)
          {
            if (value2 != null)
            {
              return false;
            }
          }
          else if (!value1.equals(value2))
          {
            return false;
          }
        }
        else if (type.equals(Long.TYPE))
        {
          Long value1 = (Long) instance1Value;
          Long value2 = (Long) instance2Value;
          if (value1 == null)
          {
            if (value2 != null)
            {
              return false;
            }
          }
          else if (!value1.equals(value2))
          {
            return false;
          }
        }
        else if (type.equals(Node.class))
        {
          // Node values are not compared
        }
        else
        {
          // Any other return type, such as boolean, Object or a collection, makes the instances
          // unequal and logs the getter that was reached.
          LOG.warn("Can't compare unknown type: \"" + type + "\""
            + " method: \"" + method + "\"");
          return false;
        }
      }
    }
    return true;
  }
}
