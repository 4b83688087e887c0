// Stand-in for Mojang's GameProfile.
package com.mojang.authlib;

/**
 * The real class also takes a UUID.
 */
public record GameProfile(String getName) {
}
