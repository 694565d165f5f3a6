// Stand-in for Fabric Loader: reads fabric.mod.json, applies its Mixin configs with the real Mixin library and calls its main entrypoints.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class ModLoader {
    private static boolean loaded = false;

    /**
     * The Java agent's entry: from here on every class that loads passes through Mixin, so the
     * configs that fabric.mod.json lists are woven into their targets.
     */
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (String config : readModJson("mixins")) {
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                String className = name.replace('/', '.');
                return transformer.transformClassBytes(className, className, bytes);
            }
        });
    }

    /**
     * Creates each main entrypoint of fabric.mod.json and calls onInitialize, once per JVM as the
     * game does.
     */
    public static synchronized void loadMods() throws IOException, ReflectiveOperationException {
        if (loaded) return;
        loaded = true;
        for (String entrypoint : readModJson("entrypoints", "main")) {
            ((ModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    /**
     * The list of strings found at the given path in fabric.mod.json.
     */
    static List<String> readModJson(String... path) throws IOException {
        try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IOException("fabric.mod.json is not on the classpath");
            JsonElement element = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String key : path) {
                element = element.getAsJsonObject().get(key);
            }
            List<String> values = new ArrayList<>();
            for (JsonElement value : element.getAsJsonArray()) {
                values.add(value.getAsString());
            }
            return values;
        }
    }
}
