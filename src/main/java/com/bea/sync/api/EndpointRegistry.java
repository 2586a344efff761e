package com.bea.sync.api;

import com.bea.sync.api.base.DefaultEndpointRegistry;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.types.ModelTypeManager;

import java.net.MalformedURLException;
import java.util.Map;

/**
 * This class maintains a registry of {@link EndpointDescriptor}s, each of which describe a
 * {@link ProductEndpoint} that can be used to connect to an instance of a
 * product. 
 * 
 * The <code>EndpointRegistry</code> is responsible for keeping track of all {@link MetadataEndpoint} definitions as well
 * as any subsequent endpoint, type, and type mapping definitions.
 *
  */
public interface EndpointRegistry {

	/**
	 * Create an {@link EndpointDescriptor} from the endpoint descriptor class specified, without registering it
	 * and without creating a full {@link MetadataEndpoint}.
	 *
	 * @param className the fully qualified name of a class that implements {@link EndpointDescriptor}
	 * @param classpath if this class is not already on this class's classpath, then these jars need to be supplied
	 *
	 * @return an new instance of the <code>EndpointDescriptor</code> specified
	 * @throws java.net.MalformedURLException if the classpath is incorrectly specified
	 * @throws ClassNotFoundException if the class specified by className cannot be found
	 * @throws com.bea.sync.exception.InternalFailureException if the class is not an endpoint descriptor or there's a
	 * problem instantiating it
	 */
	EndpointDescriptor newDescriptor(String className, String classpath)
		throws MalformedURLException, ClassNotFoundException, InternalFailureException;

	/**
	 * Registers a particular {@link EndpointDescriptor} with this registry.
	 *
	 * @param endpointDescriptor to be registered
	 */
	void registerEndpoint(EndpointDescriptor endpointDescriptor);

	/**
	 * @return a <code>Map</code> of specialist classes keyed by descriptor name representing the descriptors of
	 *         {@link ProductEndpoint}s that this module has been configured
	 *         against so far
	 */
	Map<String, EndpointDescriptor> getRegisteredEndpoints();

	/**
	 * @return the object maintaining definitions for all registered
	 *         {@link ProductEndpoint} specialist types that are currently known
	 *         within Sync
	 */
	ModelTypeManager getTypeManager();

	/**
	 * Validates a specified set of values as property values of an instance of the specified
	 * {@link EndpointDescriptor}.
	 *
	 * @param descriptor the endpoint descriptor that must be supplied property values
	 * @param propertyValues a <code>Map</code> containing property values for the products endpoint, keyed by the
	 *        name of the property
	 * @return a {@link StatusReport} should represent whether the properties provided are
	 * valid or not
	 * @throws InternalFailureException if there is a problem creating the configuration from the property values
	 */
	StatusReport validateProperties(EndpointDescriptor descriptor, Map<String, Object> propertyValues)
		throws InternalFailureException;

	/**
	 * Creates an actual {@link ProductEndpoint} given a particular descriptor.  This method will provide
	 * the endpoint with the registry's {@link ModelTypeManager} and its configuration.
	 *
	 * @param descriptor the {@link EndpointDescriptor} specifying all the details of the endpoint
	 * @param propertyValues any values needed to fully configure the endpoint
	 * @return the newly instantiated {@link ProductEndpoint}
	 * @throws InternalFailureException if the endpoint could not be successfully instantiated
	 */
	MetadataEndpoint createEndpoint(EndpointDescriptor descriptor, Map<String, Object> propertyValues)
		throws InternalFailureException;

	/**
	 * Callers get a registry through this factory without naming the implementation class. Each
	 * call to newDefaultInstance builds a separate DefaultEndpointRegistry with its own descriptor
	 * map.
	 */
	public static final class Factory {
		/**
		 * Factory only holds static methods and is never instantiated.
		 */
		private Factory() {
		}

        /**
         * Registrations are not shared between instances. Descriptors registered in one registry
         * are invisible to another, so code that needs a single view of endpoints and types must
         * keep one instance and pass it around.
         */
        public static EndpointRegistry newDefaultInstance() {
            return new DefaultEndpointRegistry();
        }
	}
}
