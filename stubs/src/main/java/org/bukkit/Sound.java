// Stand-in for Paper's API: only the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, ENTITY_LIGHTNING_BOLT_THUNDER, ENTITY_WITHER_DEATH, UI_TOAST_CHALLENGE_COMPLETE
}
