// Stand-in for FML's loading of a mod and its @EventBusSubscriber classes.
package net.neoforged.fml;

import java.util.Map;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInModLoader {
    /**
     * Unlike FML, registers the given classes without reading their annotations and posts
     * RegisterEvent for attributes only.
     */
    public static Map<String, Object> load(Class<?> modClass, Class<?>... subscribers) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        RegisterEvent attributes = modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeModificationEvent());
        for (Class<?> subscriber : subscribers) {
            NeoForge.EVENT_BUS.register(subscriber);
        }
        return attributes.registered;
    }
}
