/*
 * Converts an SCA reference between the sync model and a repository asset entity, and validates
 * and compares references. A component reference's promotions are stored on the asset in two
 * custom properties: PROMOTE_AS lists the promoting composite references, and TARGET lists each of
 * them with its targets. updateAssetEntity writes these two properties, and newSyncEntity reads
 * them back to rebuild or extend the composite's references. Validation applies different promote
 * rules depending on whether the parent is a composite. Comparison treats targets as unordered
 * sets and, for composite references, also accepts "inmodel:"-prefixed targets that end with the
 * same name.
 */
package com.bea.sync.model.types.core;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.WireEndpoint;
import com.bea.sync.model.proc.validation.ValidationState;
import com.bea.sync.model.repmodel.conv.SyncEntityConverter;
import com.bea.sync.model.types.BaseDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.Reference;

/**
 * ModelTypeDefinition implementation for an SCA 1.0 reference.
 */
public class ReferenceDefinition
    extends BaseDefinition
{

    public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.REFERENCE.getName();
    private static final QName REFERENCE_QNAME = new QName("http://www.bea.com/xmlns/sync/3.0", "reference");

    /**
     * Custom property key for the list of composite reference names that promote this component
     * reference.
     */
    private static final String PROMOTE_AS = "Promote As";

    /**
     * Custom property key for entries of the form "name target1 target2", one per promoting
     * composite reference.
     */
    public static final String TARGET = "Target";

    public Class getSyncType() {
        return Reference.class;
    }

    public QName getQName()
    {
        return REFERENCE_QNAME;
    }
    public String getAssetTypeName() {
        return ASSETTYPE_NAME;
    }

    @Override
    public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity) {

        String fullName = getSyncEntityFullName(assetEntity);
        // The parent must be an Implementation whose own parent is a Component; the reference is
        // added to that component, and either cast throws if the shape differs.
        Implementation parent = (Implementation)parentSyncEntity;
        Component grandParent = (Component)SyncModel.findParent(parent);
        Reference syncEntity = grandParent.addNewReference();
        syncEntity.setName(SyncModel.getShortName(fullName));

        SyncEntityConverter.updateSyncInfo(syncEntity, assetEntity);
        // need to set composite references when model is reconstituted
        List<String> promotes = (List<String>)ObjectUtil.unsafeCast(assetEntity.getCustomProperty(PROMOTE_AS));
        if(promotes != null) {
            // The composite that owns the component receives the promoting references.
            Composite composite = (Composite)SyncModel.findParent(grandParent);
            for(String promoteAs: promotes) {
                // Reuses an existing composite reference of that name, so several asset entries
                // with the same name all extend one reference rather than creating duplicates.
                Reference compositeRef = syncModel.findReference(composite, promoteAs);
                if (compositeRef == null) {
                    compositeRef = composite.addNewReference();
                    compositeRef.setName(promoteAs);
                }
                List<String> oldPromotes = (List<String>)ObjectUtil.unsafeCast(compositeRef.getPromote());
                // Adds this component reference's wire endpoint name, the same form that
                // updateAssetEntity matches against, to the composite reference's promote list.
                List<String> newPromotes = SyncModel.addToBeanList(new WireEndpoint(grandParent, syncEntity).getName(), oldPromotes);
                compositeRef.setPromote(newPromotes);
                // Each TARGET entry is a composite reference's name followed by its targets, all
                // separated by spaces. Only this composite reference's own entry is read.
                List<String> targets = (List<String>)ObjectUtil.unsafeCast(assetEntity.getCustomProperty(TARGET));
                if (targets != null) {
                    for (String entry : targets) {
                        // Needs the name followed by a space, so for promoteAs "A" the entry "A
                        // t1" matches while "AB t1" does not; the entry "A " that
                        // updateAssetEntity writes when there are no targets also matches.
                        if (!entry.startsWith(promoteAs + " ")) {
                            continue;
                        }
                        // The substring keeps the leading space, so "A t1 t2" is split from " t1
                        // t2".
                        for (String target : StringUtil.split(entry.substring(promoteAs.length()), " ")) {
                            // Reads the target list again on each pass so that the targets added
                            // in earlier passes are kept.
                            List<String> oldTargets = (List<String>)ObjectUtil.unsafeCast(compositeRef.getTarget());
                            compositeRef.setTarget(SyncModel.addToBeanList(target, oldTargets));
                        }
                    }
                }
            }
        }
        return syncEntity;
    }

    @Override
    public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
        Reference ref = (Reference)syncEntity;
        // only process component references
        if(ref instanceof ComponentReference) {
            ComponentReference componentRef = (ComponentReference)ref;
            Component component = (Component)SyncModel.findParent(componentRef);
            Composite composite = (Composite)SyncModel.findParent(component);
            List<String> assetPromotes = new ArrayList<String>();
            List<String> assetTargets = new ArrayList<String>();
            // get the component's reference full name
            String refName = new WireEndpoint(component, componentRef).getName();
            // get all of the composite's references
            for(Reference compositeRef : composite.getReferenceArray()) {
                List<String> promotes = (List<String>)ObjectUtil.unsafeCast(compositeRef.getPromote());
                if(promotes != null) {
                    for(String promote: promotes) {
                        // Each composite reference promoting this one adds its name, and its name
                        // followed by its targets. For example, A(t1) and B(t2, t3) give
                        // PROMOTE_AS [A, B] and TARGET ["A t1", "B t2 t3"].
                        if(promote.equals(refName)) {
                            assetPromotes.add(compositeRef.getName());
                            List<String> target = (List<String>)ObjectUtil.unsafeCast(compositeRef.getTarget());
                            // With no targets the entry becomes "A " with a trailing space, which
                            // still passes the startsWith check in newSyncEntity.
                            assetTargets.add(compositeRef.getName() + " " + (target != null ? StringUtil.join(target, " ") : ""));
                        }
                    }
                }
            }
            // Both lists are written even when empty, so existing values under these keys are
            // replaced by this reference's current promotions.
            assetEntity.addCustomProperty(PROMOTE_AS, assetPromotes);
            assetEntity.addCustomProperty(TARGET, assetTargets);
        }
    }

    /**
     * Validate sync entity.
     *
     * @param parent
     * @param syncEntity
     * @param validationState
     * @param report
     * @return <code>true</code> if the sync entity is valid <code>false</code> otherwise
     */
    @Override
    public boolean validateSyncEntity(Object parent, XmlObject syncEntity,
            ValidationState validationState, StatusReport report)
    {
        //
        // Validate the sync entity attributes and elements
        boolean valid = super.validateSyncEntity(parent, syncEntity, validationState, report);

        // The short name is used only to label the promote values checked below.
        String entityName = SyncModel.getShortName(SyncModel.getFullName(syncEntity));
        SyncModel syncModel = validationState.getModel();
        Reference reference = (Reference)syncEntity;
        
        boolean promoteOK = true;
        // A reference whose parent is a composite must promote at least a list of endpoints; under
        // any other parent it must not promote at all.
        if (parent instanceof Composite) {
            List<String> promotes = reference.getPromote();
            // A null promote list is reported and replaced by an empty list, so the loop below
            // does nothing.
            if (promotes == null) {
                promoteOK = false;
                promotes = new ArrayList<String>();
                if (report != null)
                    report.addItem(ReportItem.Factory.newInstance("\n    " + reference.getName() + " promote attribute is not valid.", ReportItem.Type.ERROR));
            }
            for (Iterator<String> promoteIter = promotes.iterator(); promoteIter.hasNext();)
            {
                String promote = promoteIter.next();
                valid &= PropertyComparator.validateStringProperty(promote, entityName + " Promote", report);
                boolean thisPromoteOK = promote != null;
                // Each promote value must resolve to a wire endpoint in the parent composite; a
                // null value fails without reaching the lookup.
                thisPromoteOK &= syncModel.findWireEndpoint((Composite)parent, promote) != null;
                promoteOK &= thisPromoteOK;
                if (!thisPromoteOK)
                {
                    StringBuffer msg = new StringBuffer();
                    msg.append("\n    ");
                    msg.append(reference.getName());
                    msg.append(" promote attribute is not valid.");
                    msg.append(promote);
                    if (report != null)
                        report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
                }
            }
        } else {
            // Only null is accepted here, so even an empty promote list fails.
            promoteOK = reference.getPromote() == null;
            if (!promoteOK)
            {
                StringBuffer msg = new StringBuffer();
                msg.append("\n    ");
                msg.append(reference.getName());
                msg.append(" promote attribute must be null.");
                if (report != null)
                    report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            }
        }
        
        // A promote failure makes the result false even when the base validation passed.
        valid &= promoteOK;
        
        return valid;
    }

    /**
     * Compare two SCA entities. For reference this includes
     * target and promote comparison.
     * 
     * @param entity1
     * @param entity2
     * @param report - used for capturing status of validation.
     * @return <code>true</code> if the two entities are equal
     * <code>false</code> otherwise
     */
    @Override
    public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport report)
    {
        // The base comparison runs first, and the reference-specific checks below run only when
        // both entities are present.
        boolean equal = super.compareSyncEntities(entity1, entity2, report);
        if(entity1 != null && entity2 != null) {
            
            Reference reference1 = (Reference)entity1;
            Reference reference2 = (Reference)entity2;
            
            equal &= PropertyComparator.compareStringProperty(reference1.getName(), reference2.getName(), "Reference names", report);
            List<String> promote1 = (List<String>)ObjectUtil.unsafeCast(reference1.getPromote());
            List<String> promote2 = (List<String>)ObjectUtil.unsafeCast(reference2.getPromote());
            equal &= PropertyComparator.compareStringPropertyList(promote1, promote2, "Reference Promotions", report);
            
            List<String> target1 = (List<String>)ObjectUtil.unsafeCast(reference1.getTarget());
            List<String> target2 = (List<String>)ObjectUtil.unsafeCast(reference2.getTarget());

            /*
             * Targets from the two endpoints may be written differently.
             * JDEV export targets carry an "inmodel:" prefix, while
             * non-JDEV targets use a fully qualified namespace.
             */
            boolean targetsMatch = true;
            if (target1 == null) {
                if (target2 != null)
                    targetsMatch = false;
            }
            else if (target2 == null)
                targetsMatch = false;
            else {
                // Sets ignore order and duplicates, so ["x", "x", "y"] and ["y", "x"] both become
                // {x, y} and have equal size.
                Set<String> targetSet1 = new HashSet<String>(target1);
                Set<String> targetSet2 = new HashSet<String>(target2);
                if (targetSet1.size() != targetSet2.size())
                    targetsMatch = false;
                else if (reference1 instanceof ComponentReference)
                    targetsMatch = targetSet1.equals(targetSet2);
                else {
                    // A JDEV target without an exact counterpart matches
                    // any target in the other set ending with its unprefixed form
                    for(String targetItem1: targetSet1) {
                        // Every entry of the first set without an exact counterpart is checked.
                        // For example, "inmodel:Svc" matches any target in the second set ending
                        // with "Svc", and "ns:Svc" matches "inmodel:Svc" in the second set.
                        if (!targetSet2.contains(targetItem1)) {
                            // For "inmodel:Orders", the bare name "Orders" is matched against the
                            // ends of the other set's entries; an unprefixed entry is instead
                            // checked against each prefixed entry's bare name.
                            boolean prefixed = targetItem1.startsWith("inmodel:");
                            String targetNoNS = targetItem1.substring(prefixed ? "inmodel:".length() : 0);
                            boolean foundMatch = false;
                            for(String targetItem2: targetSet2)
                            {
                                // Only entries of the first set are checked, so an entry of the
                                // second set with no counterpart is caught only by the earlier
                                // size check.
                                if(prefixed ? targetItem2.endsWith(targetNoNS)
                                        : targetItem2.startsWith("inmodel:") && targetNoNS.endsWith(targetItem2.substring("inmodel:".length())))
                                    foundMatch = true;
                            }
                            // One unmatched entry makes the targets differ, but the loop goes on
                            // checking the rest.
                            if (!foundMatch)
                                targetsMatch = false;
                        }
                    }
                }
            }
            // A target mismatch is reported once, with both full target lists, and sets the result
            // to false.
            if (!targetsMatch) {
                StringBuffer msg = new StringBuffer("Reference Targets: '");
                msg.append(target1);
                msg.append("' <> '");
                msg.append(target2);
                msg.append("'");
                if (report != null)
                    report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
                equal = false;
            }
        }
        return equal;
    }

}
