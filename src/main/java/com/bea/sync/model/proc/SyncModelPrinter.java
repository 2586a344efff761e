/*
 * Prints a SyncModel by walking it with a PrintProcessor, with an optional header line before the
 * walk and footer line after it. The model comes from a constructor or from print(SyncModel). The
 * fluent setters return this, so header, footer and output can be chained before print.
 */
package com.bea.sync.model.proc;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.types.ModelTypeManager;

import java.io.PrintWriter;

public class SyncModelPrinter {
    private static final ResourceUtil MSGS = new ResourceUtil(SyncModelPrinter.class);

    PrintWriter output;
    String header=null;
    String footer=null;

    SyncModelProcessor modelProcessor = SyncModelProcessor.Factory.newInstance();

    public SyncModelPrinter(ModelTypeManager modelTypeManager) {
        // The default writer wraps System.out with autoflush on, so each println is flushed at
        // once.
        this(modelTypeManager,new PrintWriter(System.out, true));
    }

    public SyncModelPrinter(ModelTypeManager modelTypeManager, PrintWriter pw) {
        modelProcessor.setNodeProcessor(new PrintProcessor(modelProcessor));
        modelProcessor.setModelTypeManager(modelTypeManager);
        output = pw;
    }

    public SyncModelPrinter(ModelTypeManager modelTypeManager, SyncModel model) {
        this(modelTypeManager);
        modelProcessor.setModel(model);
    }

    public SyncModelPrinter(ModelTypeManager modelTypeManager, SyncModel model, PrintWriter pw) {
        this(modelTypeManager,pw);
        modelProcessor.setModel(model);
    }

    public SyncModelPrinter output(PrintWriter stream) {
        output = stream;
        return this;
    }

    public SyncModelPrinter header(String header) {
        this.header = header;
        return this;
    }

    public SyncModelPrinter footer(String footer) {
        this.footer = footer;
        return this;
    }

    public void print() {
        if (header != null) output.println(header);
        // A failure in the walk is written to output as a message instead of being thrown, so the
        // footer is still printed.
        try {modelProcessor.processGraph(null); } catch (Exception e) {output.println(MSGS.getString("proc.error",e.getMessage()));}
        if (footer != null) output.println(footer);
    }

    public void print(SyncModel model) {
        // Replaces any model given to a constructor before printing.
        modelProcessor.setModel(model);
        print();
    }
}
