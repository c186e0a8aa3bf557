/*
 * Error callback that writes every reported throwable to Timber; onError throws
 * NullPointerException instead when the dispatcher field is null, and otherwise does not touch it.
 */
package app.analytics2;

import app.network.ErrorCallback;
import timber.log.Timber;

public final class SecondaryErrorLogger
  implements ErrorCallback
{
  public final FavoriteManager dispatcher;
  
  @Override
  public final void onError(Throwable paramThrowable)
  {
    if (this.dispatcher == null) {
      throw null;
    }
    Timber.e(paramThrowable);
  }
  
  public SecondaryErrorLogger(FavoriteManager paramDispatcher)
  {
    this.dispatcher = paramDispatcher;
  }
}
