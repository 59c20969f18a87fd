package com.velvetec.net;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The names of the processes this app can see, read from /proc/[pid]/cmdline.
 */
public final class RunningProcesses {
    private RunningProcesses() {
    }

    public static List<String> getProcessNames() {
        List<String> names = new ArrayList<>();
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return names;
        }
        for (File entry : entries) {
            if (!entry.getName().matches("\\d+")) {
                continue;
            }
            try {
                String cmdline = new String(Files.readAllBytes(new File(entry, "cmdline").toPath()), StandardCharsets.UTF_8);
                int end = cmdline.indexOf('\0');
                String name = (end >= 0 ? cmdline.substring(0, end) : cmdline).trim();
                if (!name.isEmpty()) {
                    names.add(name);
                }
            } catch (Exception ignored) {
                // The process ended or is not readable.
            }
        }
        return names;
    }
}
