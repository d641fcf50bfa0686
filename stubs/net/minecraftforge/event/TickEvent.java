/*
 * Forge's also carries type and side.
 */
package net.minecraftforge.event;

/** Stand-in of Forge's tick events. */
public class TickEvent {
    public enum Phase {
        START, END
    }

    public final Phase phase;

    public TickEvent(Phase phase) { this.phase = phase; }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase); }
    }
}
