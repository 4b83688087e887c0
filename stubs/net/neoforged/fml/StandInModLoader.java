// Stand-in for FML loading a mod: builds its mod bus, constructs the @Mod class, posts the attribute registration
// events on that bus and registers the given @EventBusSubscriber classes on the game bus.
package net.neoforged.fml;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInModLoader {
    // Returns the registered attributes by id.
    public static Map<String, Object> load(Class<?> modClass, Class<?>... subscribers) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        RegisterEvent attributes = modBus.post(new RegisterEvent(Registries.ATTRIBUTE));
        modBus.post(new EntityAttributeModificationEvent());
        for (Class<?> subscriber : subscribers) {
            NeoForge.EVENT_BUS.register(subscriber);
        }
        return attributes.registered;
    }
}
