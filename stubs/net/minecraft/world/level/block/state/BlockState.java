package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Stand-in of Minecraft's block state: a block and its property values. */
public record BlockState(Block block, Map<IntegerProperty, Integer> values) {
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    /**
     * An unset property gives null here, where Minecraft throws.
     */
    public Integer getValue(IntegerProperty property) { return values.get(property); }

    public BlockState setValue(IntegerProperty property, Integer value) {
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }
}
