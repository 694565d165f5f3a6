/*
 * Mod entry point: when the loader calls onInitialize, it sets up ModManager first, then registers
 * the commands, and logs once both are done.
 */
package alrono.hostagerun;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Hostage Run mod.
 * @see ModManager
 * @see CommandsManager
 */
public class HostageRun implements ModInitializer {
    public static final String MOD_ID = "hostagerun";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModManager.initialise();
        CommandsManager.initialise();

        LOGGER.info("[Hostage Run] Loaded!");
    }
}
