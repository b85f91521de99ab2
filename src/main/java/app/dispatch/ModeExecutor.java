package app.dispatch;

import handler.HandlerProvider;

import java.util.concurrent.Executor;

/**
 * Executor that runs tasks inline (modes 0, 1 and 3), posts them to a handler (mode 2)
 * or starts a new thread for them (any other mode).
 */
public final class ModeExecutor implements Executor {

  public final int mode;

  public ModeExecutor(int mode) {
    this.mode = mode;
  }

  @Override
  public void execute(Runnable command) {
    switch (mode) {
      default:
        // Each call starts a new unpooled thread. Nothing limits how many run at once.
        new Thread(command).start();
        return;
      case 1:
        command.run();
        return;
      case 2:
        // The command runs later on the handler, not before execute returns.
        HandlerProvider.getHandler().post(command);
        return;
      case 3:
        command.run();
        return;
      case 0:
        command.run();
        return;
    }
  }

  /**
   * Shared instance that runs commands on the caller's thread.
   */
  public static final ModeExecutor DIRECT = new ModeExecutor(1);
}
