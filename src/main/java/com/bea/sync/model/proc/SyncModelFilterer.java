/*
 * Runs a filter over every entity the model processor visits in a SyncModel and returns what the
 * filter extracts, as a list. Each SyncModelFilterer owns one SyncModelProcessor whose node
 * processor is a FilterProcessor. setFilter gives the Filter to that FilterProcessor, and process
 * walks the graph and then reads its results, so setFilter must be called before process. The
 * nested filters follow one pattern: skip the SyncModel root, read the entity's
 * AquaLogicExtension, and take values from its file infos and then its store infos.
 */
package com.bea.sync.model.proc;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Wire;

public class SyncModelFilterer<T> {

    /**
     * Each instance has its own processor, so separately built filterers share no node processor
     * or results.
     */
    SyncModelProcessor modelProcessor = SyncModelProcessor.Factory.newInstance();

    public SyncModelFilterer() {
        // The constructor installs the FilterProcessor. setFilter and process both cast
        // getNodeProcessor back to it, so putting a different node processor in its place would
        // make those casts fail.
        modelProcessor.setNodeProcessor(new FilterProcessor<T>(modelProcessor));
    }

    public SyncModelFilterer(Filter<T> filter) {
        this();
        setFilter(filter);
    }

    /**
     * Returns this so the call can chain straight into process, as in setFilter(f).process(model).
     */
    public SyncModelFilterer<T> setFilter(Filter<T> filter) {
        ((FilterProcessor) modelProcessor.getNodeProcessor()).setFilter(filter);
        return this;
    }

    /**
     * The list is read from the FilterProcessor only after processGraph returns; an exception from
     * the walk propagates before any results are read.
     */
    public List<T> process(SyncModel syncModel) throws Exception {
        modelProcessor.processGraph(syncModel);
        return ((FilterProcessor<T>) modelProcessor.getNodeProcessor()).getResults();
    }

    /**
     * extract receives the parent and the visited entity and returns that entity's values; an
     * empty list means the entity contributes nothing.
     */
    public interface Filter<T> {
        public List<T> extract(Object parentEntity, Object syncEntity);
     }

    public static class RelativeURIFilter implements Filter<String> {

        /**
         * Collects relative URIs from file infos first, then from store infos, leaving out null or
         * empty ones. For example, file infos with relative URIs "a" and "", plus one store info
         * with "b", give ["a", "b"]. Any entity other than the SyncModel is cast to XmlObject.
         */
        public List<String> extract(Object parentEntity, Object syncEntity) {
            List<String> uris = new ArrayList<String>();
            if (!(syncEntity instanceof SyncModel)) {
                AquaLogicExtension ext = SyncModel.Extension.getExtension((XmlObject) syncEntity);
                // An entity without an extension contributes an empty list.
                if (null != ext) {
                    ArtifactFileInfo[] fileInfos = ext.getArtifactFileInfoArray();
                    for (int i = 0; i < fileInfos.length; i++) {
                        String uri = fileInfos[i].getRelativeURI();
                        if (null != uri && uri.length()>0)
                            uris.add(uri);
                    }
                    ArtifactStoreInfo[] storeIinfos = ext.getArtifactStoreInfoArray();
                    for (int i = 0; i < storeIinfos.length; i++) {
                        String uri = storeIinfos[i].getRelativeURI();
                        if (null != uri && uri.length() > 0)
                            uris.add(uri);
                    }
                }
            }
            return uris;
        }
    }

    public static class URIFilter implements Filter<String> {

        /**
         * Same walk as RelativeURIFilter, but reads getURI from each info.
         */
        public List<String> extract(Object parentEntity, Object syncEntity) {
            List<String> uris = new ArrayList<String>();
            if (!(syncEntity instanceof SyncModel)) {
                AquaLogicExtension ext = SyncModel.Extension.getExtension((XmlObject) syncEntity);
                if (null != ext) {
                    ArtifactFileInfo[] fileInfos = ext.getArtifactFileInfoArray();
                    for (int i = 0; i < fileInfos.length; i++) {
                        String uri = fileInfos[i].getURI();
                        if (null != uri && uri.length()>0)
                            uris.add(uri);
                    }
                    ArtifactStoreInfo[] storeIinfos = ext.getArtifactStoreInfoArray();
                    for (int i = 0; i < storeIinfos.length; i++) {
                        String uri = storeIinfos[i].getURI();
                        if (null != uri && uri.length() > 0)
                            uris.add(uri);
                    }
                }
            }
            return uris;
        }
    }

    public static class DownloadURIFilter implements Filter<String> {

        /**
         * Same walk as RelativeURIFilter, but reads getDownloadURI, still skipping null or empty
         * values.
         */
        public List<String> extract(Object parentEntity, Object syncEntity) {
            List<String> uris = new ArrayList<String>();
            if (!(syncEntity instanceof SyncModel)) { 
                AquaLogicExtension ext = SyncModel.Extension.getExtension((XmlObject) syncEntity);
                if (null != ext) {
                    ArtifactFileInfo[] fileInfos = ext.getArtifactFileInfoArray();
                    for (int i = 0; i < fileInfos.length; i++) {
                        String uri = fileInfos[i].getDownloadURI();
                        if (null != uri && uri.length()>0)
                            uris.add(uri);
                    }
                    ArtifactStoreInfo[] storeIinfos = ext.getArtifactStoreInfoArray();
                    for (int i = 0; i < storeIinfos.length; i++) {
                        String uri = storeIinfos[i].getDownloadURI();
                        if (null != uri && uri.length() > 0)
                            uris.add(uri);
                    }
                }
            }
            return uris;
        }
    }

    public static class ArtifactInfoFilter implements Filter<XmlObject> {

        /**
         * Returns the info objects themselves rather than a URI, with no null or empty check, file
         * infos ahead of store infos.
         */
        public List<XmlObject> extract(Object parentEntity, Object syncEntity) {
            // A capacity of 1 is only the starting size; the list grows when an extension holds
            // more infos.
            List<XmlObject> result = new ArrayList<XmlObject>(1);

            if (!(syncEntity instanceof SyncModel)) {
                AquaLogicExtension ext = SyncModel.Extension.getExtension((XmlObject) syncEntity);

                if (null!=ext) {
                    ArtifactFileInfo[] fileInfos = ext.getArtifactFileInfoArray();
                    for (int i = 0; i < fileInfos.length; i++) {
                        result.add(fileInfos[i]);
                    }
                    ArtifactStoreInfo[] storeInfos = ext.getArtifactStoreInfoArray();
                    for (int i = 0; i < storeInfos.length; i++) {
                        result.add(storeInfos[i]);
                    }
                }
            }

            return result;
        }
    }

    public static class NameFilter implements Filter<String> {

        /**
         * Yields at most one name, the entity's full name. The SyncModel root, a Wire, or an
         * entity whose full name is null yields an empty list.
         */
        public List<String> extract(Object parentEntity, Object syncEntity) {
            List<String> names = new ArrayList<String>();

            String name = null;
            if (!(syncEntity instanceof SyncModel) &&
                !(syncEntity instanceof Wire)) {
                name = SyncModel.getFullName((XmlObject) syncEntity);
            }
            if (null != name) {
                names.add(name);
            }
            return names;
        }
    }
}
