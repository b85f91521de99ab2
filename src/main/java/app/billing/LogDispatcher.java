/*
 * Holds one untyped target whose class each method assumes: a ColorListController for logEvent, a
 * Handler for dispatch, a StringBuilder for visit, a DirectionHeuristic for isLeftToRight and a
 * CharArrayBuilder for appendChar. An instance must therefore be built around the target its
 * callers use, or the cast fails. The single inProgress flag means something different in each
 * role.
 */
package app.billing;

import android.os.Handler;

import app.ui.ColorListController;
import callbacks.ScheduleCallback;
import com.google.android.datatransport.Priority;
import com.google.android.gms.internal.play_billing.R0_2;
import com.google.android.gms.internal.play_billing.n_2;
import events.PayloadEvent;
import tasks.PendingTask;
import text.DirectionHeuristic;
import text.DirectionHeuristics;
import visitor.IndexVisitor;
import visitor.IndexedItem;

public class LogDispatcher implements IndexVisitor {
  public Object target;
  public boolean inProgress;

  public void logEvent(R0_2 payload) {
    // With inProgress set, as the two-argument Object constructor does, every payload is dropped
    // until reset() clears it.
    if (inProgress) {
      n_2.i("BillingLogger", "Skipping logging since initialization failed.");
      return;
    }

    try {
      ((ColorListController) target).send(new PayloadEvent(payload, Priority.DEFAULT), new ScheduleCallback(0));
    } catch (Throwable ignored) {
      n_2.i("BillingLogger", "logging failed.");
    }
  }

  /**
   * Runs the task right away, or posts it to the handler when one is already
   * running or posting was requested.
   */
  public void dispatch(PendingTask task, boolean postLater) {
    synchronized (this) {
      // Because synchronized is reentrant, a task that calls dispatch on this object from inside
      // execute finds inProgress set and is posted as message 1 instead of running nested.
      if (postLater || inProgress) {
        ((Handler) target).obtainMessage(1, task).sendToTarget();
      } else {
        inProgress = true;

        task.execute();

        inProgress = false;
      }
    }
  }

  public void onSetup() {}

  public void onTeardown() {}


  public LogDispatcher() {}

  public LogDispatcher(Object value) {
    this.target = value;
  }

  public LogDispatcher(Object value, boolean b) {
    this.target = value;
    this.inProgress = true;
  }

  public boolean isBusy() {
    return inProgress;
  }

  @Override
  public void visit(IndexedItem textDirectionHeuristic, int index) {
    StringBuilder builder = (StringBuilder) target;
    // The flag must start true so the first index gets no leading comma; visiting 3, 5 and 8 then
    // builds "3, 5, 8".
    if (inProgress) {
      inProgress = false;
    } else {
      builder.append(", ");
    }
    builder.append(index);
  }

  public LogDispatcher(DirectionHeuristic textDirectionHeuristicCompat, boolean b) {
    this(textDirectionHeuristicCompat);
    inProgress = b;
  }

  public boolean isLeftToRight(CharSequence charSequence, int start) {
    if (charSequence == null || start < 0 || charSequence.length() - start < 0)
      throw new IllegalArgumentException();

    DirectionHeuristic textDirectionHeuristicCompat = (DirectionHeuristic) target;
    if (textDirectionHeuristicCompat == null)
      return isBusy();

    textDirectionHeuristicCompat.getClass();
    int end = start;
    // 0: right-to-left character found, 1: left-to-right character found, 2: undecided
    int end1 = 2;
    // Only characters before start are scanned, stopping at the first decisive one: L (0) or
    // LRE/LRO (14, 15) give false, R/AL (1, 2) or RLE/RLO (16, 17) give true; "abc" with start 3
    // returns false at 'a'.
    for (int i = 0; i < end && end1 == 2; i++) {
      byte directionality = Character.getDirectionality(
          charSequence.charAt(i));
      LogDispatcher freeFormCharacter = DirectionHeuristics.DEFAULT_INSTANCE;
      if (directionality == 1 || directionality == 2) {
        end1 = 0;
      } else if (directionality != 0) {
        if (directionality == 14 || directionality == 15)
          end1 = 1;
        else if ((directionality != 16) && (directionality != 17))
          end1 = 2;
        else
          end1 = 0;
      } else {
        end1 = 1;
      }
    }
    if (end1 == 0)
      return true;

    // When no character decides, including start 0, the result falls back to inProgress.
    if (end1 != 1) {
      return isBusy();
    }
    return false;
  }

  public void reset() {
    inProgress = false;
  }

  public void appendChar(char c) {
    CharArrayBuilder result = (CharArrayBuilder) target;
    // Capacity is ensured before writing at index length, which then advances by one.
    result.ensureCapacity(result.length, 1);
    ((char[]) result.data)[result.length++] = c;
  }
}
