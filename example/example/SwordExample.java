// Swings a sword 20 times with the global and weapon save chances given as the two arguments.
package example;

import com.mojang.authlib.GameProfile;

import net.dorvano.durability_preservation_attributes.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.fml.StandInModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class SwordExample {
    public static void main(String[] args) throws ReflectiveOperationException {
        // Builds the mod on its own bus, posts registration and attribute modification, then
        // registers the handler on the game bus; prints each registered attribute id in
        // registration order.
        StandInModLoader.load(DurabilityPreservationAttributes.class, DurabilityPreservationEventHandler.class)
                .keySet().forEach(System.out::println);

        Level level = new Level(false);
        Player player = new Player(level, new GameProfile("Steve"));
        // Must follow the Player's construction, which fills in defaults; a missing argument
        // throws ArrayIndexOutOfBoundsException and a non-numeric one NumberFormatException.
        player.attributeBaseValues.put(ModAttributes.DURABILITY_SAVE_CHANCE, Double.parseDouble(args[0]));
        player.attributeBaseValues.put(ModAttributes.WEAPON_DURABILITY_SAVE_CHANCE, Double.parseDouble(args[1]));
        // Max damage 250, so twenty points of wear never break it.
        ItemStack sword = new ItemStack(new Item(250), 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        LivingEntity mob = new LivingEntity(new EntityType<>(), level);

        // Each swing posts the attack before adding vanilla's point of wear, and posts the tick
        // end only after it.
        for (int swing = 0; swing < 20; swing++) {
            NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, mob));
            sword.setDamageValue(sword.getDamageValue() + 1);
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        System.out.println("Sword damage: " + sword.getDamageValue() + " (20 without the mod)");
    }
}
