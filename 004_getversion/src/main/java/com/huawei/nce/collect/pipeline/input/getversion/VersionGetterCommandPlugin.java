/*
 * Plugin entry point that loads its collection-ability description for SSH from the classpath
 * resource version-getter-support.json. It hands out a new command model on every
 * prepareSendingCommand call. The lifecycle methods start, stop, enterContext and exitContext only
 * write log lines.
 */
package com.huawei.nce.collect.pipeline.input.getversion;

import com.huawei.nce.collector.common.util.log.Logger;
import com.huawei.nce.collector.common.util.log.UniCollectLogFactory;
import com.huawei.nce.collector.plugin.api.CollectionAbilitySupport;
import com.huawei.nce.collector.plugin.api.CollectionContext;
import com.huawei.nce.collector.plugin.api.CommandModel;
import com.huawei.nce.collector.plugin.model.JsonCollectionAbilitySupport;
import com.huawei.nce.collector.plugin.spi.PullCommandPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * 采集指令插件 SPI
 *
 */
public class VersionGetterCommandPlugin implements PullCommandPlugin {
    private static final Logger LOGGER = UniCollectLogFactory.getLogger(VersionGetterCommandPlugin.class);
    private final JsonCollectionAbilitySupport jsonCollectionAbilitySupport;

    public VersionGetterCommandPlugin() throws IOException {
        // The resource is found through the class loader; if it is absent, requireNonNull throws
        // NullPointerException and the plugin cannot be constructed. try-with-resources closes the
        // stream as soon as JsonCollectionAbilitySupport has been built.
        try (InputStream is = this.getClass().getClassLoader().getResourceAsStream(
            "version-getter-support.json")) {
            jsonCollectionAbilitySupport = new JsonCollectionAbilitySupport(
                CollectionAbilitySupport.Protocol.SSH, Objects.requireNonNull(is));
        }
    }

    @Override
    public void enterContext(CollectionContext collectionContext) {
        LOGGER.info("enter context.");
    }

    @Override
    public void exitContext() {
        LOGGER.info("exit context.");
    }

    @Override
    public CommandModel prepareSendingCommand() {
        // A new model per call means the command cursor and result cache are not shared between
        // calls.
        return new VerionGetterCommandModel();
    }

    @Override
    public void start() {
        LOGGER.info("versiongetter plugin starts");
    }

    @Override
    public void stop() {
        LOGGER.info("versiongetter plugin stops");
    }

    @Override
    public CollectionAbilitySupport getSupport() {
        return jsonCollectionAbilitySupport;
    }
}
