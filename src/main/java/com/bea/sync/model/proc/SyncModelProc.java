package com.bea.sync.model.proc;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * Wrapper class for SyncModel processes comparing and validation
 *
 */
public class SyncModelProc {
    private static final ResourceUtil MSGS = new ResourceUtil(SyncModelProc.class);

    private static Logger log = Logger.getLogger(SyncModelProc.class);


    /**
     * Validate a SyncModel
     * @param typeManager TypeManager used to get callbacks to validate
     * @param syncModel SyncModel to validate
     * @return StatusReport object containing warning and error items
     *
     * @throws InternalFailureException
     */
    public static StatusReport validate(ModelTypeManager typeManager, SyncModel syncModel)
                                                                throws InternalFailureException {
        // Each call builds its own validator, so uniqueness names and report items are never
        // shared between calls.
        SyncModelValidator validator = new SyncModelValidator(typeManager);

        // Runtime exceptions are logged and rethrown unchanged. Checked exceptions are logged and
        // wrapped in InternalFailureException. The other entry points here follow the same
        // pattern.
        try {
            return validator.validate(syncModel);
        } catch (RuntimeException noSEOccur) {
            log.error(MSGS.getString("proc.validate.error"),noSEOccur);
            throw noSEOccur;
        } catch (Exception shouldNeverOccur) {
            log.error(MSGS.getString("proc.validate.error"),shouldNeverOccur);
            throw new InternalFailureException(MSGS.getString("proc.validate.error"),shouldNeverOccur);
        }

    }

    /**
     * Compare two SyncModel instance
     * @param typeManager TypeManager used to get callbacks to compare
     * @param model SyncModel to compare
     * @param compareModel SyncModel to compare
     * @return StatusReport object containing warning and error items
     *
     * @throws InternalFailureException
     */
    public static StatusReport compare(ModelTypeManager typeManager, SyncModel model, SyncModel compareModel)
                                                                throws InternalFailureException {
        SyncModelComparer comparer = new SyncModelComparer(typeManager);

        try {
            return comparer.compare(model,compareModel);
        } catch (RuntimeException noSEOccur) {
            log.error(MSGS.getString("proc.compare.error"),noSEOccur);
            throw noSEOccur;
        } catch (Exception shouldNeverOccur) {
            log.error(MSGS.getString("proc.compare.error"),shouldNeverOccur);
            throw new InternalFailureException(MSGS.getString("proc.compare.error"),shouldNeverOccur);
        }
    }

    /**
     * Print the contents of a SyncModel
     * @param typeManager TypeManager used to get callbacks to print
     * @param syncModel SyncModel to print
     * @param header String that is the header to use. null for none
     * @param footer String that is the footer to printer. null for none
     */
    public static void print(ModelTypeManager typeManager, SyncModel syncModel, String header, String footer) {
        // A null header or footer prints no line for it. Errors during the walk go to the output
        // rather than being thrown.
        new SyncModelPrinter(typeManager,syncModel).header(header).footer(footer).print();
    }

    public static <T> List<T> filter(SyncModel syncModel, SyncModelFilterer.Filter<T> filter)
        throws InternalFailureException {

        // A new filterer per call, so results from an earlier call can never be in the returned
        // list.
        SyncModelFilterer<T> filterer = new SyncModelFilterer<T>();

        try {
            return filterer.setFilter(filter).process(syncModel);
        } catch (RuntimeException noSEOccur) {
            log.error(MSGS.getString("proc.filter.error"),noSEOccur);
            throw noSEOccur;
        } catch (Exception shouldNeverOccur) {
            log.error(MSGS.getString("proc.filter.error"),shouldNeverOccur);
            throw new InternalFailureException(MSGS.getString("proc.filter.error"),shouldNeverOccur);
        }
    }

    /**
     * URIs from file infos, then store infos, with null and empty ones skipped.
     */
    public static List<String> filterURI(SyncModel syncModel) throws InternalFailureException {
        SyncModelFilterer.Filter<String> filter = new SyncModelFilterer.URIFilter();
        return filter(syncModel, filter);
    }

    /**
     * Relative URIs, collected with the same order and skipping as filterURI.
     */
    public static List<String> filterRelativeURI(SyncModel syncModel) throws InternalFailureException {
        SyncModelFilterer.Filter<String> filter = new SyncModelFilterer.RelativeURIFilter();

        return filter(syncModel, filter);
    }

    /**
     * Download URIs, collected with the same order and skipping as filterURI.
     */
    public static List<String> filterDownloadURI(SyncModel syncModel) throws InternalFailureException {
        SyncModelFilterer.Filter<String> filter = new SyncModelFilterer.DownloadURIFilter();

        return filter(syncModel, filter);
    }

    /**
     * Returns every file and store info object, with no filtering.
     */
    public static List<XmlObject> filterArtifactInfos(SyncModel syncModel) throws InternalFailureException {
        SyncModelFilterer.Filter<XmlObject> filter = new SyncModelFilterer.ArtifactInfoFilter();

        return filter(syncModel, filter);
    }

    /**
     * Searches SyncModel for an entity and returns it
     * @param model the model to search
     * @param searchName the name of the entity to search for (full or local name)
     * @return the XmlObject that is found. null if not found
     * @throws InternalFailureException if error occurs
     */
    public static XmlObject find(SyncModel model, String searchName) throws InternalFailureException {
        SyncModelFinder finder = new SyncModelFinder(model);
        try {
            return finder.find(searchName);
        } catch (RuntimeException noSEOccur) {
            log.error(MSGS.getString("proc.find.error"),noSEOccur);
            throw noSEOccur;
        } catch (Exception shouldNeverOccur) {
            log.error(MSGS.getString("proc.find.error"),shouldNeverOccur);
            throw new InternalFailureException(MSGS.getString("proc.find.error"),shouldNeverOccur);
        }

    }

    /**
     * Runs find, then reads the parent the search recorded; the found object itself is discarded.
     */
    public static Object findParent(SyncModel model, String searchName) throws InternalFailureException {
        SyncModelFinder finder = new SyncModelFinder(model);
        try {
            finder.find(searchName);
            return finder.getParentObject();
        } catch (RuntimeException noSEOccur) {
            log.error(MSGS.getString("proc.findparent.error"),noSEOccur);
            throw noSEOccur;
        } catch (Exception shouldNeverOccur) {
            log.error(MSGS.getString("proc.findparent.error"),shouldNeverOccur);
            throw new InternalFailureException(MSGS.getString("proc.find.error"),shouldNeverOccur);
        }
    }
}
