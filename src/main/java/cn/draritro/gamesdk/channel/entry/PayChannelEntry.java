package cn.draritro.gamesdk.channel.entry;

/**
 * The pay channel the server picked for an order (the create-order answer's "channel" object:
 * pay_channel_id, charge_type). An entry set on a channel means the order is paid on the H5 pay page.
 */
public class PayChannelEntry {

    public int payChannelId;
    public int chargeType;
}
