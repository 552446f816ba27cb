/*
 * Stand-in of Forge 1.12.2 (stubs/): the base of every event; it can carry a result and, unless its
 * class says otherwise, be cancelled (cancelling one that cannot throws, as in Forge).
 */
package net.minecraftforge.fml.common.eventhandler;

public class Event {
	public enum Result {
		DENY, DEFAULT, ALLOW
	}

	private boolean canceled;
	private Result result = Result.DEFAULT;

	public boolean isCanceled() {
		return canceled;
	}

	public boolean isCancelable() {
		return true;
	}

	public void setCanceled(boolean canceled) {
		if (!isCancelable())
			throw new IllegalArgumentException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
		this.canceled = canceled;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
}
