/*
 * Subclasses YsdkChannel2 without adding or overriding any member.
 */
package cn.draritro.gamesdk.channel.impl;

public class PptvChannelStub extends YsdkChannel2 {
}
