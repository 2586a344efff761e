package com.bea.sync.api;

import com.bea.sync.api.props.PropertyDefinition;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.types.ModelTypeDefinition;

import java.util.Set;

/**
 * An <code>EndpointDescriptor</code> reflectively introspects the JavaBean properties needed to connect to the product
 * using the {@link ProductEndpoint} described by this class, exposing it in a read-only fashion to the UI.  Note that
 * the {@link EndpointRegistry} is responsible for instantiating instances of the ProductEndpoint given an instance of
 * the EndpointDescriptor
 *
  */
public interface EndpointDescriptor {
	/**
	 * @return an object describing the product that this endpoint interfaces with (may be <code>null</code>)
	 */
	ProductInfo getProductInfo();

	/**
	 * @return a <code>String</code> that is unique to this descriptor
	 */
	String getDescriptorName();
	
	/**
	 * @return the class name of the {@link ProductEndpoint} that this descriptor describes.
	 *         No actual instance of this class need exist.
	 */
	String getClassName();

	/**
	 * @return the class of the object which encapsulates the configurable properties required by the
	 *         associated {@link ProductEndpoint}
	 */
	Class getConfigurationClass();
	
	/**
	 * @return display name for this endpoint
 	 */
	String getDisplayName();

	/**
	 * @return description for this endpoint
	 */
	String getDescription();

	/**
	 * @return a <code>Set</code> of {@link com.bea.sync.model.types.ModelTypeDefinition}s which describe the types of models which can be
	 *         observed in the product associated with the {@link ProductEndpoint} described by this class
	 */
	Set<ModelTypeDefinition> getTypeDefinitions();

	/**
	 * @return a <code>Set</code> of {@link PropertyDefinition}s which describe the properties of the
	 *         {@link ProductEndpoint} described by this class
	 * @throws com.bea.sync.exception.InternalFailureException
	 */
	Set<PropertyDefinition> getPropertyDefinitions() throws InternalFailureException;
}
