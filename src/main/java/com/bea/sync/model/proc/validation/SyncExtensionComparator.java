/*
 * Compares two AquaLogicExtension objects and checks a single extension for required values,
 * recording each problem as an item in a StatusReport. compareExtensions pairs up the artifact
 * file entries of the two extensions and compares each pair field by field through
 * compareArtifactExtensions, then compares their asset entries through compareAssetExtensions.
 * Both helpers delegate the per-property checks to PropertyComparator. validateExtension runs
 * separate validators over the sync info, artifact file infos, artifact store infos and asset
 * info. Every result is combined with non-short-circuit &= so later checks still run, and every
 * mismatch or missing value is reported rather than stopping at the first one.
 */
package com.bea.sync.model.proc.validation;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.repmodel.util.SyncCompareHelper;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;
import com.bea.xmlns.sync.x30.AssetInfo;
import com.bea.xmlns.sync.x30.SyncInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds only static methods and keeps no state, so concurrent callers share nothing except the
 * StatusReport they pass in.
 */
public class SyncExtensionComparator {

    /**
     * Returns true only when every artifact pairing and the asset comparison succeed. The type
     * string prefixes every report message.
     */
    public static boolean compareExtensions(
        AquaLogicExtension ext1, AquaLogicExtension ext2, String type, StatusReport report)
    {
        // Both extensions absent counts as equal. If only one is absent, it is treated as having
        // no artifacts and no asset.
        if(ext1 == null && ext2 == null)
            return true;

        ArtifactFileInfo[] artifacts1 = null;
        ArtifactFileInfo[] artifacts2 = null;
        if(ext1 == null)
            artifacts1 = new ArtifactFileInfo[0];
        else
            artifacts1 = ext1.getArtifactFileInfoArray();
        if(ext2 == null)
            artifacts2 = new ArtifactFileInfo[0];
        else
            artifacts2 = ext2.getArtifactFileInfoArray();

        // During the field-by-field comparison only the id is skipped. The keys are lowercase
        // because compareArtifactExtensions checks for lowercase names.
        Set<String> compareIgnoreFields = new HashSet<String>();
        compareIgnoreFields.add("id");
        // Passed to SyncCompareHelper.findEquivalent as the fields to ignore while looking up a
        // counterpart. This means primary and displayname differences do not stop two entries from
        // being paired, and primary is still compared once they are paired.
        Set<String> findIgnoreFields = new HashSet<String>();
        findIgnoreFields.add("id");
        findIgnoreFields.add("primary");
        findIgnoreFields.add("displayname");

        boolean equal = true;
        // With exactly one entry on each side, the two are compared directly without a lookup, so
        // a renamed single artifact is reported as field differences, not as a missing entry.
        if(artifacts1.length == 1 && artifacts2.length == 1)
        {
            // only one, just compare the two
            equal &= compareArtifactExtensions(
                    artifacts1[0],
                    artifacts2[0],
                    type, compareIgnoreFields, report);
        } else if(artifacts1.length >= artifacts2.length) {

            // for each artifact in extension #1, find an equivalent artifact in extension #2
            for(int i = 0; i < artifacts1.length; i++) {
                // The longer array drives the loop, and equal lengths use ext1's array. For
                // example, with 3 entries against 2, each of the 3 is looked up among the 2.
                ArtifactFileInfo artifact1 = artifacts1[i];
                ArtifactFileInfo artifact2 =
                        SyncCompareHelper.findEquivalent(
                                artifact1,
                                artifacts2, findIgnoreFields);

                // A counterpart that cannot be found is skipped only when the driving entry's name
                // ends in ".composite". Any other unmatched entry reaches
                // compareArtifactExtensions with null and is reported as an error.
                if(artifact2 == null && artifact1.getName().endsWith(".composite"))
                    // ignore a missing composite file
                    equal &= true;
                else
                    equal &= compareArtifactExtensions(
                                    artifact1,
                                    artifact2,
                                    type, compareIgnoreFields, report);
            }
        } else {

            // for each artifact in extension #2, find an equivalent artifact in extension #1
            for(int i = 0; i < artifacts2.length; i++) {
                // Mirror of the loop above for the case where ext2 has more entries, with the
                // roles of the two arrays swapped.
                ArtifactFileInfo artifact2 = artifacts2[i];
                ArtifactFileInfo artifact1 =
                        SyncCompareHelper.findEquivalent(
                                artifact2,
                                artifacts1, findIgnoreFields);

                if(artifact1 == null && artifact2.getName().endsWith(".composite"))
                    // ignore a missing composite file
                    equal &= true;
                else
                    equal &= compareArtifactExtensions(
                                    artifact1,
                                    artifact2,
                                    type, compareIgnoreFields, report);
            }
        }

        // next compare assets
        AssetInfo asset1 = null;
        // An asset stays null when its extension is null, and compareAssetExtensions treats two
        // nulls as equal.
        AssetInfo asset2 = null;
        if(ext1 != null)
            asset1 = ext1.getAssetInfo();
        if(ext2 != null)
            asset2 = ext2.getAssetInfo();

        equal &= compareAssetExtensions(asset1, asset2, type, report);
        return equal;
    }

    /**
     * Accepts either argument as null. Returns false and adds an ERROR item when exactly one is
     * null. Otherwise it compares each field whose lowercase name is not in ignoreFields.
     */
    private static boolean compareArtifactExtensions(ArtifactFileInfo info1, ArtifactFileInfo info2, String type, Set ignoreFields, StatusReport report) {
        if((info1 != null && info2 == null) || (info1 == null && info2 != null)) {
            StringBuffer msg = new StringBuffer();
            msg.append(type + " ArtifactFileInfo");
            msg.append(": '");
            // The missing side prints as null, so a missing counterpart of "a.wsdl" yields a
            // message like "X ArtifactFileInfo: 'a.wsdl' <> 'null'".
            msg.append(info1 != null?info1.getName() : info1);
            msg.append("' <> '");
            msg.append(info2 != null? info2.getName() : info2);
            msg.append("'");
            // The error item is skipped when report is null, and the method still returns false.
            if(report != null)
                report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            return false;
        }

        // After the check above, both sides are null or both are non-null. If equals already
        // holds, the field checks are skipped and true is returned.
        boolean equal = info1 == null && info2 == null ||
                info1 != null && info2 != null && info1.equals(info2);
        if(!equal) {
            // Reset to true so that the outcome depends only on the individual field checks that
            // follow.
            equal = true;
            String info1Name = null;
            Long info1ID = null;
            String info1URI = null;
            String info1RelativeURI = null;
            String info1DownloadURI = null;
            String info1Description = null;
            boolean info1Primary = false;

            if(info1 != null) {
              info1Name = info1.getName();
              info1ID = info1.getID();
              info1URI = info1.getURI();
              info1RelativeURI = info1.getRelativeURI();
              info1DownloadURI = info1.getDownloadURI();
              info1Description = info1.getDescription();
              info1Primary = info1.getPrimary();
            }

            String info2Name = null;
            Long info2ID = null;
            String info2URI = null;
            String info2RelativeURI = null;
            String info2DownloadURI = null;
            String info2Description = null;
            boolean info2Primary = false;

            if(info2 != null) {
              info2Name = info2.getName();
              info2ID = info2.getID();
              info2URI = info2.getURI();
              info2RelativeURI = info2.getRelativeURI();
              info2DownloadURI = info2.getDownloadURI();
              info2Description = info2.getDescription();
              info2Primary = info2.getPrimary();
            }

            // Each label names the artifact by info1's name, so all mismatches for one pairing are
            // grouped under that name in the report.
            if(!ignoreFields.contains("name"))
              equal &= PropertyComparator.compareStringProperty(
                  info1Name,
                  info2Name,
                  type + " '" + info1Name + "' ArtifactFileInfo.Name",
                  report);

            // ID is compared as an object because it is a Long. The id key is in both ignore sets
            // used here, so this check does not run from compareExtensions.
            if(!ignoreFields.contains("id"))
              equal &= PropertyComparator.compareObjectProperty(
                  info1ID,
                  info2ID,
                  type + " '" + info1Name + "' ArtifactFileInfo.ID",
                  report);

            if(!ignoreFields.contains("uri"))
              equal &= PropertyComparator.compareStringProperty(
                  info1URI,
                  info2URI,
                  type + " '" + info1Name + "' ArtifactFileInfo.URI",
                  report);

            if(!ignoreFields.contains("relativeuri"))
              equal &= PropertyComparator.compareStringProperty(
                  info1RelativeURI,
                  info2RelativeURI,
                  type + " '" + info1Name + "' ArtifactFileInfo.RelativeURI",
                  report);

            if(!ignoreFields.contains("downloaduri"))
              equal &= PropertyComparator.compareStringProperty(
                  info1DownloadURI,
                  info2DownloadURI,
                  type + " '" + info1Name + "' ArtifactFileInfo.DownloadURI",
                  report);

            if(!ignoreFields.contains("description"))
              equal &= PropertyComparator.compareStringProperty(
                  info1Description,
                  info2Description,
                  type + " '" + info1Name + "' ArtifactFileInfo.Description",
                  report);

            // Primary is compared as a boolean. A null side would read as false, but both sides
            // are non-null by this point.
            if(!ignoreFields.contains("primary"))
              equal &= PropertyComparator.compareBooleanProperty(
                  info1Primary,
                  info2Primary,
                  type + " '" + info1Name + "' ArtifactFileInfo.Primary",
                  report);
        }

        return equal;
    }

    /**
     * When exactly one asset is null this returns false without adding any report item. The name
     * parameter is the type label passed in from compareExtensions.
     */
    private static boolean compareAssetExtensions(
            AssetInfo info1, AssetInfo info2, String name, StatusReport report) {

        boolean equal = info1 == null && info2 == null ||
                info1 != null && info2 != null && info1.equals(info2);
        // Property checks run only when both assets exist and equals did not already match them.
        if(!equal && info1 != null && info2 != null) {
            equal = true;
            equal &= PropertyComparator.compareStringProperty(
                info1.getName(),
                info2.getName(),
                name + " AssetInfo.Name",
                report );

            equal &= PropertyComparator.compareStringProperty(
                info1.getTypeName(),
                info2.getTypeName(),
                name + " AssetInfo.Type",
                report );

            // The ID is compared as an object, like the artifact ID above.
            equal &= PropertyComparator.compareObjectProperty(
                    info1.getID(),
                    info2.getID(),
                    name + " AssetInfo.ID",
                    report);

            equal &= PropertyComparator.compareStringProperty(
                    info1.getVersion(),
                    info2.getVersion(),
                    name + " AssetInfo.Version",
                    report );

            equal &= PropertyComparator.compareStringProperty(
                    info1.getRegistrationStatus(),
                    info2.getRegistrationStatus(),
                    name + " AssetInfo.RegistrationStatus",
                    report );

            equal &= PropertyComparator.compareStringProperty(
                    info1.getActiveStatus(),
                    info2.getActiveStatus(),
                    name + " AssetInfo.ActiveStatus",
                    report );
        }

        return equal;
    }

    /**
     * A null extension is valid. Otherwise all four validators run, and any one of them failing
     * makes the result false.
     */
    public static boolean validateExtension(
        AquaLogicExtension ext, String name, StatusReport report)
    {
        if(ext == null)
            return true;

        boolean valid = true;
        valid &= validateSyncInfo(ext.getSyncInfo(), name, report);
        valid &= validateArtifactFileInfos(
                ext.getArtifactFileInfoArray(), name, report);
        valid &= validateArtifactStoreInfos(
                ext.getArtifactStoreInfoArray(), name, report);
        valid &= validateAssetInfo(ext.getAssetInfo(), name, report);

        return valid;
    }

    /**
     * Returns true whether or not the sync info is present, and adds no report items.
     */
    private static boolean validateSyncInfo(
        SyncInfo syncInfo, String name, StatusReport report)
    {
        if(syncInfo == null)
            return true;

        boolean valid = true;

        return valid;
    }

    /**
     * A null or empty array is valid. Each entry's URI is checked with
     * PropertyComparator.validateStringProperty under the same label, and every entry is checked
     * even after one fails.
     */
    private static boolean validateArtifactFileInfos(
        ArtifactFileInfo[] fileInfos, String name, StatusReport report)
    {
        if(fileInfos == null || fileInfos.length == 0)
            return true;

        boolean valid = true;
        for(int i = 0; i < fileInfos.length; i++) {
            ArtifactFileInfo artifact = fileInfos[i];
            // Each array element is dereferenced without a null check, so the array must not
            // contain null entries.
            valid &= PropertyComparator.validateStringProperty(
                artifact.getURI(),
                    name + " ArtifactFileInfo.URI",
                    report);
        }

        return valid;
    }

    /**
     * Same pattern as the file-info validator, applied to each store entry's content.
     */
    private static boolean validateArtifactStoreInfos(
        ArtifactStoreInfo[] storeInfos, String name, StatusReport report)
    {
        if(storeInfos == null || storeInfos.length == 0)
            return true;

        boolean valid = true;
        for(int i = 0; i < storeInfos.length; i++) {
            ArtifactStoreInfo artifact = storeInfos[i];
            valid &= PropertyComparator.validateStringProperty(
                artifact.getContent(),
                name + " ArtifactStoreInfo.Content",
                report);
        }

        return valid;
    }

    /**
     * Checks name, type name, registration status and active status. Version and ID are not
     * validated here, although compareAssetExtensions compares them.
     */
    private static boolean validateAssetInfo(
        AssetInfo assetInfo, String name, StatusReport report)
    {
        if(assetInfo == null)
            return true;

        boolean valid = true;
        valid &= PropertyComparator.validateStringProperty(
            assetInfo.getName(), name + " AssetInfo.Name", report);
        valid &= PropertyComparator.validateStringProperty(
            assetInfo.getTypeName(), name + " AssetInfo.Type", report);
        valid &= PropertyComparator.validateStringProperty(
            assetInfo.getRegistrationStatus(),
            name + " AssetInfo.RegistrationStatus",
            report);
        valid &= PropertyComparator.validateStringProperty(
            assetInfo.getActiveStatus(),
            name + " AssetInfo.ActiveStatus", report);

        return valid;
    }
}
