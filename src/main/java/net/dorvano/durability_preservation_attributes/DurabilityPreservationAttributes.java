package net.dorvano.durability_preservation_attributes;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(DurabilityPreservationAttributes.MOD_ID)
public final class DurabilityPreservationAttributes {
    // Shared mod id used by registered data entries and resource/log namespaces.
    public static final String MOD_ID = "durability_preservation_attributes";
    // Shared logger used by the runtime preservation fault paths.
    public static final Logger LOGGER = LogUtils.getLogger();

    public DurabilityPreservationAttributes(IEventBus modEventBus) {
        ModAttributes.ATTRIBUTES.register(modEventBus);
        modEventBus.addListener(ModAttributes::addPlayerAttributes);
    }
}
