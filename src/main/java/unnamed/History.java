/*
 * The user's steps in the main window, as Actions. previous and next move through them and replay
 * the step they reach; while a step is replayed nothing is recorded. Adding a step after going
 * back drops the steps ahead. Each entry keeps the texts searched while it was current.
 */
package unnamed;

import java.util.Vector;

public class History {

    public static class Entry {

        public final Action action;

        public Vector<String> searchedTexts = new Vector<String>();

        Entry(Action action) {
            this.action = action;
        }
    }

    private final Vector<Entry> entries = new Vector<Entry>();
    /** Entry in force before the first step. */
    private final Entry start = new Entry(null);
    private int position = -1;
    private boolean replaying = false;
    private Runnable onChange = null;

    public void add(Action action) {
        if (replaying) {
            return;
        }
        while (entries.size() > position + 1) {
            entries.remove(entries.size() - 1);
        }
        entries.add(new Entry(action));
        position++;
        changed();
    }

    public Entry current() {
        return position < 0 ? start : entries.get(position);
    }

    public boolean isReplaying() {
        return replaying;
    }

    public boolean hasPrevious() {
        return position > 0;
    }

    public boolean hasNext() {
        return position < entries.size() - 1;
    }

    public void previous() {
        if (hasPrevious()) {
            replay(position - 1);
        }
    }

    public void next() {
        if (hasNext()) {
            replay(position + 1);
        }
    }

    private void replay(int newPosition) {
        position = newPosition;
        replaying = true;
        try {
            entries.get(position).action.execute();
        } finally {
            replaying = false;
        }
        changed();
    }

    /** Runs after every change of position, so the previous and next buttons follow it. */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
