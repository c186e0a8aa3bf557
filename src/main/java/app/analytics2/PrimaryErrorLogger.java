/*
 * Error callback that writes every reported throwable to Timber; onError throws
 * NullPointerException instead when the reporter field is null, and otherwise does not touch it.
 */
package app.analytics2;

import app.network.ErrorCallback;
import timber.log.Timber;

public final class PrimaryErrorLogger
  implements ErrorCallback
{
  public final StatePackManager reporter;
  
  @Override
  public final void onError(Throwable paramThrowable)
  {
    if (this.reporter == null) {
      throw null;
    }
    Timber.e(paramThrowable);
  }
  
  public PrimaryErrorLogger(StatePackManager paramReporter)
  {
    this.reporter = paramReporter;
  }
}
