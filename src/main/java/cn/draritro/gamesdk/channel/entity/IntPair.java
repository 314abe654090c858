package cn.draritro.gamesdk.channel.entity;

/**
 * Mutable pair of ints with public fields; both start at zero.
 */
public class IntPair {
    public int first;
    public int second;
}
