package cn.draritro.gamesdk.channel.entry;

/**
 * The pay channel the game's server names for an order (data.channel.{pay_channel_id, charge_type}).
 * An adapter that holds one pays on the H5 KPAY page instead of the store.
 */
public class PayChannelEntry {
    public int payChannelId;
    public int chargeType;
}
