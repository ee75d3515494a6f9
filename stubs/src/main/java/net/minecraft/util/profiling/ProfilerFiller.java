// Stand-in for Minecraft's profiler: a stack of open sections, and how often each was entered.
package net.minecraft.util.profiling;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class ProfilerFiller {
    public final Deque<String> sections = new ArrayDeque<>();
    public final Map<String, Integer> entered = new HashMap<>();

    public void m_6180_(String name) {
        sections.push(name);
        entered.merge(name, 1, Integer::sum);
    }

    /** Closes the innermost section; with none open it throws. */
    public void m_7238_() {
        sections.pop();
    }
}
