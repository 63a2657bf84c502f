package com.brirolor.harmony_core;

/* the ticket of one call: its thread calls finished() at its end; the caller blocks on it, polls it, cancels it or has it call back */
public class HarmonyNBTicket {

	public HarmonyServerHandle server_handle;

	public volatile boolean cancel_flag;

	private boolean done;

	/* set once the callbacks of the finished call have run */
	private boolean released;

	private int status = -101;

	private final long start_millis = System.currentTimeMillis();

	private long end_millis;

	private HarmonyNBCallback callback;

	private Object callback_user_data;

	private HarmonyNBCallback progress_callback;

	private Object progress_user_data;

	private float progress_delta;

	private double progress_reported;

	public synchronized int block() {
		while (!released) {
			try {
				wait();
			} catch (InterruptedException e) {
				return -103;
			}
		}
		return 0;
	}

	/* a call still waiting on the server ends with -1027 */
	public int cancel() {
		cancel_flag = true;
		return 0;
	}

	public synchronized int check_progress(double[] percent_complete, int[] elapsed_seconds, int[] result) {
		percent_complete[0] = done ? 100.0 : 0.0;
		elapsed_seconds[0] = (int) (((done ? end_millis : System.currentTimeMillis()) - start_millis) / 1000);
		result[0] = done ? status : -101;
		return 0;
	}

	public void finished() {
		finished(0);
	}

	public void finished(int status) {
		HarmonyNBCallback to_call;
		HarmonyNBCallback progress_to_call = null;
		Object user_data;
		Object progress_data = null;
		synchronized (this) {
			this.status = status;
			done = true;
			end_millis = System.currentTimeMillis();
			to_call = callback;
			user_data = callback_user_data;
			if (progress_callback != null && 100.0 - progress_reported >= progress_delta) {
				progress_to_call = progress_callback;
				progress_data = progress_user_data;
				progress_reported = 100.0;
			}
		}
		if (progress_to_call != null) {
			progress_to_call.ticket_callback(this, progress_data);
		}
		if (to_call != null) {
			to_call.ticket_callback(this, user_data);
		}
		synchronized (this) {
			released = true;
			notifyAll();
		}
	}

	/* called once the call has finished; at once when it has already */
	public int register_callback(HarmonyNBCallback callback, Object user_data) {
		synchronized (this) {
			this.callback = callback;
			callback_user_data = user_data;
			if (!done) {
				return 0;
			}
		}
		callback.ticket_callback(this, user_data);
		return 0;
	}

	/* called when progress has moved by progress_delta percent (at once when the call has finished already), and every time_delta seconds while it is pending */
	public int register_progress_callback(HarmonyNBCallback callback, Object user_data, float progress_delta, int time_delta) {
		boolean finished_already;
		synchronized (this) {
			finished_already = done;
			progress_callback = callback;
			progress_user_data = user_data;
			this.progress_delta = progress_delta;
			if (!finished_already && time_delta <= 0) {
				return 0;
			}
			if (finished_already) {
				progress_reported = 100.0;
			}
		}
		if (finished_already) {
			callback.ticket_callback(this, user_data);
			return 0;
		}
		Thread timer = new Thread(() -> {
			while (true) {
				HarmonyNBCallback to_call;
				Object user_data_now;
				synchronized (this) {
					try {
						wait(time_delta * 1000L);
					} catch (InterruptedException e) {
						return;
					}
					if (done || progress_callback != callback) {
						return;
					}
					to_call = progress_callback;
					user_data_now = progress_user_data;
				}
				to_call.ticket_callback(this, user_data_now);
			}
		}, "harmony_progress_timer");
		timer.setDaemon(true);
		timer.start();
		return 0;
	}

	public synchronized int destroy() {
		callback = null;
		progress_callback = null;
		notifyAll();
		return 0;
	}
}
