package com.velvetec.net;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileStorage {
    public static synchronized void deleteFile(Context context, String str) {
        File fileStreamPath = context.getFileStreamPath(str);
        if (fileStreamPath != null && fileStreamPath.exists()) {
            fileStreamPath.delete();
        }
    }

    public static synchronized void replaceLinesStartingWith(Context context, String fileName, String input, String replacementText) {
        String[] lines = readLinesArray(context, fileName);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(input)) {
                lines[i] = replacementText;
            }
        }
        writeLines(context, fileName, lines);
    }

    public static synchronized void writeText(Context context, String fileName, String text) {
        try {
            FileOutputStream openFileOutput = context.openFileOutput(fileName, 0);
            openFileOutput.write(text.getBytes());
            openFileOutput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void writeLines(Context context, String filePath, String[] strings) {
        try {
            FileOutputStream openFileOutput = context.openFileOutput(filePath, 0);
            for (String text : strings) {
                if (!text.endsWith("\n")) {
                    text = text + "\n";
                }
                openFileOutput.write(text.getBytes());
            }
            openFileOutput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void replaceInFile(Context context, String fileName, String file, String path) {
        String[] readLinesArray = readLinesArray(context, fileName);
        for (int i = 0; i < readLinesArray.length; i++) {
            readLinesArray[i] = readLinesArray[i].replace(file, path);
        }
        writeLines(context, fileName, readLinesArray);
    }

    public static synchronized boolean fileExists(Context context, String str) {
        return context.getFileStreamPath(str).exists();
    }

    public static synchronized void writeLinesBuffered(Context context, String filename, String[] fileStrings) {
        try {
            FileOutputStream openFileOutput = context.openFileOutput(filename, 32768);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(openFileOutput));
            for (String line : fileStrings) {
                bufferedWriter.write(line);
                bufferedWriter.write(10);
            }
            bufferedWriter.flush();
            bufferedWriter.close();
            openFileOutput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized long lastModified2(Context context, String str) {
        return context.getFileStreamPath(str).lastModified();
    }

    public static synchronized List<String> readLines(Context context, String fileName) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            FileInputStream openFileInput = context.openFileInput(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openFileInput));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                arrayList.add(readLine);
            }
            bufferedReader.close();
            openFileInput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public static synchronized String[] readLinesArray(Context context, String filename) {
        List<String> readLines = readLines(context, filename);
        return (String[]) readLines.toArray(new String[readLines.size()]);
    }

    public static synchronized String readText(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            FileInputStream inputStream = context.openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            while (true) {
                line = reader.readLine();
                if (line == null) {
                    reader.close();
                    inputStream.close();
                    break;
                }

                builder.append(line);
                builder.append('\n');
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        line = builder.toString();
        return line;
    }
}
