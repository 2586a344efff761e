/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.service.v300;

import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.DateRangeSearchTerm;
import com.renrevik.registry.openapi.query.SearchTerm;
import com.renrevik.registry.openapi.query.SearchTermGroup;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Asset queries: a name (contained, case ignored) and search terms, which must all hold. A term
 * holds when one of the asset's values for its key stands in the operator's relation to the term's
 * value (eq, neq, lt, lte, gt, gte: as numbers when both are numbers, else as text with case
 * ignored; like: contains). Deleted assets are left out unless a term asks for a status.
 */
final class AssetQuery {
    private static final List<String> NUMERIC_KEYS =
            Arrays.asList("id", "assettypeid", "status", "registrationstatus", "createdbyid", "submittedbyid");

    static List<Asset> select(RegistryState s, AssetCriteria c) throws OpenAPIException {
        SearchTerm[] terms = c.getSearchTerms() == null ? new SearchTerm[0] : c.getSearchTerms();
        boolean withDeleted = false;
        for (SearchTerm t : terms) withDeleted |= "status".equalsIgnoreCase(key(t));
        List<Asset> found = new ArrayList<Asset>();
        for (Asset a : s.assets.values()) {
            boolean match = (withDeleted || a.getActiveStatus() != RegistryState.DELETED)
                    && (c.getNameCriteria() == null || contains(a.getName(), c.getNameCriteria()));
            for (SearchTerm t : terms) match = match && holds(s, a, t);
            for (SearchTermGroup g : c.getSearchTermGroups() == null ? new SearchTermGroup[0] : c.getSearchTermGroups()) {
                boolean or = "or".equalsIgnoreCase(g.getQualifier()), any = false, all = true;
                for (SearchTerm t : g.getSearchTerms()) {
                    boolean h = holds(s, a, t);
                    any |= h;
                    all &= h;
                }
                match = match && (or ? any : all);
            }
            if (match) found.add(a);
        }
        return found;
    }

    private static String key(SearchTerm t) {
        return t instanceof DateRangeSearchTerm ? ((DateRangeSearchTerm) t).getDateField() : t.getKey();
    }

    static boolean holds(RegistryState s, Asset a, SearchTerm t) throws OpenAPIException {
        boolean date = t instanceof DateRangeSearchTerm;
        String key = key(t), value = date ? ((DateRangeSearchTerm) t).getBeginDate() : t.getValue();
        String op = date ? ((DateRangeSearchTerm) t).getBeginOperator() : t.getOperator();
        if (value == null) value = "";
        if (value.length() == 0 && NUMERIC_KEYS.contains(key.toLowerCase())) return true;
        for (String v : values(s, a, key)) {
            if (test(op, v, value)) return true;
        }
        return false;
    }

    static boolean test(String op, String v, String value) throws OpenAPIException {
        String o = op == null ? "" : op.toLowerCase();
        if (o.equals("like")) return contains(v, value.replace("%", "").replace("*", ""));
        int c;
        try {
            c = Double.compare(Double.parseDouble(v), Double.parseDouble(value));
        } catch (NumberFormatException e) {
            c = v.compareToIgnoreCase(value);
        }
        if (o.equals("eq")) return c == 0;
        if (o.equals("neq")) return c != 0;
        if (o.equals("lt")) return c < 0;
        if (o.equals("lte")) return c <= 0;
        if (o.equals("gt")) return c > 0;
        if (o.equals("gte")) return c >= 0;
        throw RegistryState.refused("Unknown operator " + op + ".");
    }

    static boolean contains(String v, String part) {
        return v != null && v.toLowerCase().contains(part.toLowerCase());
    }

    /** The values an asset has for a search key. */
    private static List<String> values(RegistryState s, Asset a, String key) throws OpenAPIException {
        String k = key.toLowerCase();
        List<String> v = new ArrayList<String>();
        if (k.equals("id")) v.add(Long.toString(a.getID()));
        else if (k.equals("uuid") || k.equals("/asset/mandatory-data/uuid")) v.add(a.getUUID());
        else if (k.equals("name") || k.equals("/asset/mandatory-data/name")) v.add(a.getName());
        else if (k.equals("/asset/mandatory-data/version")) v.add(a.getVersion() == null ? "" : a.getVersion());
        else if (k.equals("/asset/mandatory-data/description") && a.getDescription() != null) v.add(a.getDescription());
        else if (k.equals("/asset/mandatory-data/producing-projects/project")) {
            for (long p : a.getProducingProjectsIDs()) v.add(Long.toString(p));
        }
        else if (k.equals("assettypeid")) v.add(Long.toString(a.getTypeID()));
        else if (k.equals("status")) v.add(Integer.toString(a.getActiveStatus()));
        else if (k.equals("registrationstatus")) v.add(Integer.toString(a.getRegistrationStatus()));
        else if (k.equals("createdbyid")) v.add(Long.toString(a.getCreatedByID()));
        else if (k.equals("submittedbyid")) v.add(Long.toString(a.getSubmittedByID()));
        else if (k.equals("createddate")) v.add(day(a.getCreatedDate()));
        else if (k.equals("updateddate")) v.add(day(a.getUpdatedDate()));
        else if (k.equals("entitylinks.119")) {
            v.add(Long.toString(a.getID()));
            for (long root : s.links.containsKey(a.getID()) ? s.links.get(a.getID()) : Collections.<Long>emptySet()) {
                v.add(Long.toString(root));
            }
        }
        else if (k.equals("general")) {
            v.addAll(Arrays.asList(a.getName(), a.getVersion(), a.getDescription(), a.getCustomData()));
            for (MetadataEntrySummary e : s.entriesOf(a.getID())) v.add(new String(s.content(e), StandardCharsets.UTF_8));
            v.removeAll(Collections.singleton(null));
        }
        else if (k.startsWith("relatedasset.") || k.startsWith("relatedtoasset.")) {
            // relatedAsset.<type> eq x: a is a target of x; relatedToAsset.<type> eq x: x is a target of a
            boolean sources = k.startsWith("relatedasset.");
            long type = s.relType(0, key.substring(key.indexOf('.') + 1)).getID();
            for (long id : RegistryState.ids(a, type, sources)) v.add(Long.toString(id));
            for (Asset other : s.assets.values()) {
                if (sources && RegistryState.idSet(RegistryState.ids(other, type, false)).contains(a.getID())) {
                    v.add(Long.toString(other.getID()));
                }
            }
        }
        else if (k.startsWith("/asset/custom-data/")) v.addAll(xmlValues(a.getCustomData(), key.substring("/asset/".length())));
        else if (k.startsWith("metadata.")) {
            int slash = key.indexOf('/');
            String type = key.substring("metadata.".length(), slash < 0 ? key.length() : slash);
            for (MetadataEntrySummary e : s.entriesOf(a.getID())) {
                if (type.equalsIgnoreCase(e.getEntryType()) && slash > 0) {
                    v.addAll(xmlValues(new String(s.content(e), StandardCharsets.UTF_8), key.substring(slash)));
                }
            }
        }
        return v;
    }

    private static String day(Calendar c) {
        return c == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * The texts (or, for a last step @name, attribute values) at a path such as
     * /sync/property/model_namespace in XML content. Content of key=value lines is read as
     * &lt;properties&gt; with one element per key.
     */
    static List<String> xmlValues(String content, String path) {
        List<String> v = new ArrayList<String>();
        if (content == null) return v;
        Element root;
        try {
            root = new SAXBuilder().build(new StringReader(content)).getRootElement();
        } catch (Exception notXml) {
            root = new Element("properties");
            Properties p = new Properties();
            try {
                p.load(new StringReader(content));
            } catch (Exception e) {
                return v;
            }
            for (String name : p.stringPropertyNames()) root.addContent(new Element(name).setText(p.getProperty(name)));
        }
        String[] steps = path.replaceFirst("^/", "").split("/");
        List<Element> at = new ArrayList<Element>();
        if (root.getName().equals(steps[0])) at.add(root);
        for (int i = 1; i < steps.length; i++) {
            if (steps[i].startsWith("@")) {
                for (Element e : at) {
                    if (e.getAttributeValue(steps[i].substring(1)) != null) v.add(e.getAttributeValue(steps[i].substring(1)));
                }
                return v;
            }
            List<Element> next = new ArrayList<Element>();
            for (Element e : at) {
                for (Object child : e.getChildren()) {
                    if (((Element) child).getName().equals(steps[i])) next.add((Element) child);
                }
            }
            at = next;
        }
        for (Element e : at) v.add(e.getTextTrim());
        return v;
    }
}
