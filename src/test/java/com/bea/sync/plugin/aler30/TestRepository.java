package com.bea.sync.plugin.aler30;

import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.devkit.admin.alertypes.AssetTypeLoader;
import com.bea.sync.devkit.admin.alertypes.RelationshipTypeLoader;
import com.bea.sync.model.OrderModel;
import com.bea.sync.model.SyncModel;
import com.bea.sync.plugin.aler30.rep.RepositoryImpl;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.io.AssetFileWriter;
import com.bea.sync.repmodel.io.impl.AssetFileWriterImpl;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.sync.submit.SyncModelSpec;
import com.renrevik.registry.openapi.service.v300.RegistryState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Service;

/**
 * For the aler30 tests: the configured aler30 repository (the stand-in's, kept in a new folder)
 * and what they put in it and run on it.
 */
public class TestRepository {

    /**
     * Starts a new, empty repository in place of the one before, then runs the set-up programs on
     * it as a user would.
     */
    public static void create() throws Exception {
        if (System.getProperty("renrevik.registry.dir") != null) drop();
        System.setProperty("renrevik.registry.dir", Files.createTempDirectory("registry").toString());
        RegistryState.forget();
        run(AssetTypeLoader.class, "");
        run(RelationshipTypeLoader.class, "");
    }

    /** Forgets the repository and deletes its folder. */
    public static void drop() throws Exception {
        RegistryState.forget();
        FileUtils.deleteRecursive(new File(System.clearProperty("renrevik.registry.dir")));
    }

    /** A new endpoint with the configured connection, in a program started anew. */
    public static RepositoryEndpoint endpoint(EndpointRegistry registry) throws Exception {
        RegistryState.forget();
        return (RepositoryEndpoint) registry.createEndpoint(new ALER30EndpointDescriptor(),
                ConnectionUtil.getConnectionProperties("aler30"));
    }

    /**
     * The order model, its composite services without interface and binding of their own: the
     * repository keeps those on the component services they promote.
     */
    public static SyncModel model() throws Exception {
        SyncModel model = OrderModel.build();
        for (Composite composite : model.getComposites().values()) {
            for (Service service : composite.getServiceArray()) {
                service.unsetInterface();
                while (service.sizeOfBindingArray() > 0) service.removeBinding(0);
            }
        }
        return model;
    }

    /** Submits the model as test/orders. */
    public static SyncModelSpec submit(SyncModel model) throws Exception {
        RepositoryEndpoint endpoint = endpoint(EndpointRegistry.Factory.newDefaultInstance());
        SyncModelSpec spec = endpoint.submit(model, new SyncModelSpec("orders", "test"), new SCMSpec("/scm/orders"));
        endpoint.disconnectFromRepository();
        return spec;
    }

    /** Writes the assets of the first model in the repository to an import bundle. */
    public static File bundle() throws Exception {
        RepositoryImpl repository = new RepositoryImpl();
        repository.connect(BeanUtil.createBean(ALERConfiguration.class, ConnectionUtil.getConnectionProperties("aler30")));
        AssetModel model = repository.getModelInterface().getAssetModel(repository.getQueryInterface().queryAssets(
                QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ASSET_TYPE, QueryCriteriaTerm.Operator.EQ,
                        RepModelTypes.AssetType.MODEL.getName()))[0]);
        repository.disconnect();
        AssetFileWriter writer = new AssetFileWriterImpl();
        writer.addAssets(model.getAssets());
        writer.addRelationships(model.getRelationships());
        File zip = File.createTempFile("bundle", ".zip");
        zip.deleteOnExit();
        writer.write(zip);
        return zip;
    }

    /** Runs the program's main with the input and arguments given; returns what it printed. */
    public static String run(Class<?> program, String input, String... args) throws Exception {
        PrintStream out = System.out, err = System.err;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        try {
            Method main = program.getMethod("main", String[].class);
            main.invoke(null, (Object) args);
        } finally {
            System.setOut(out);
            System.setErr(err);
            System.setIn(in);
        }
        return printed.toString();
    }
}
