package net.runelite.api;

// Stands in for the host program's per-slot recolour and retexture override type; PlayerAppearance only hands it out.
public interface ColorTextureOverride {
}
