/*
 * Builder whose two setters each call ensureMutable before writing the enabled flag or the count
 * into the SettingsMessage instance.
 */
package unnamed;

public final class SettingsBuilder extends ProtoMessageBuilder {
	public final void setEnabled(boolean flag) { ensureMutable(); SettingsMessage.setEnabled((SettingsMessage) instance, flag); }
	public final void setCount(int count) { ensureMutable(); SettingsMessage.setCount((SettingsMessage) instance, count); }

	public SettingsBuilder(ProtoMessage defaultInstance) { super(defaultInstance); }
}
