/*
 * Walks a Maven repository-layout folder for AARs in sorted path order and opens each one as a
 * zip. Class files from its jars are merged into one shared folder, where a later AAR overwrites
 * same-named classes, while resources go to a folder keyed by group and artifact. Each AAR adds a
 * -S argument and, when it has a non-empty R.txt, its manifest package; both are written as
 * properties after the loop.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Unpacks the AARs that Maven copied (repository layout) so that the build can use them:
 * classes.jar and libs/*.jar go to a class folder, res/ to a resource folder per AAR,
 * and the aapt arguments (-S folders, --extra-packages) to a properties file.
 * Usage: java AarUnpack.java AAR_DIR CLASSES_OUT RES_OUT PROPERTIES_OUT
 */
public class AarUnpack {
    /**
     * A missing AAR folder is not an error: it yields an empty resource argument and the default
     * package.
     */
    public static void main(String[] args) throws IOException {
        Path aarDir = Paths.get(args[0]);
        Path classesOut = Paths.get(args[1]);
        Path resOut = Paths.get(args[2]);
        Path props = Paths.get(args[3]);
        Files.createDirectories(classesOut);
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (Stream<Path> s = Files.walk(aarDir)) {
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
            }
        }
        StringBuilder resArgs = new StringBuilder();
        List<String> packages = new ArrayList<>();
        for (Path aar : aars) {
            Path rel = aarDir.relativize(aar);
            int n = rel.getNameCount();
            StringBuilder group = new StringBuilder();
            // Repository layout ends in artifact/version/file, so every name before the last three
            // is a group part; for com/example/lib/1.0/lib-1.0.aar, n is 5, the group is
            // com.example and name becomes com.example.lib.
            for (int i = 0; i < n - 3; i++) {
                group.append(i > 0 ? "." : "").append(rel.getName(i));
            }
            String name = group + "." + rel.getName(n - 3);
            Path res = resOut.resolve(name).resolve("res");
            String manifestPackage = null;
            boolean hasSymbols = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String en = e.getName();
                    if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
                        unzip(zip.getInputStream(e), classesOut);
                    } else if (en.startsWith("res/") && !e.isDirectory()) {
                        Path out = res.resolve(en.substring(4));
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (en.equals("R.txt")) {
                        // The package counts only when R.txt has bytes; an unknown size of -1 also
                        // means no symbols.
                        hasSymbols = e.getSize() > 0;
                    } else if (en.equals("AndroidManifest.xml")) {
                        String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                        if (m.find()) {
                            manifestPackage = m.group(1);
                        }
                    }
                }
            }
            // The folder exists if resources were copied here or remain from an earlier run;
            // otherwise no -S argument is added.
            if (Files.isDirectory(res)) {
                resArgs.append(" -S \"").append(res.toAbsolutePath()).append('"');
            }
            // Duplicates are dropped so each package reaches aapt once, in first-seen order.
            if (hasSymbols && manifestPackage != null && !packages.contains(manifestPackage)) {
                packages.add(manifestPackage);
            }
        }
        Files.createDirectories(props.toAbsolutePath().getParent());
        Properties p = new Properties();
        p.setProperty("aar.res.args", resArgs.toString().trim());
        // With no qualifying package the key falls back to a fixed one, so it is never empty;
        // several are joined with colons.
        p.setProperty("aar.extra.packages", packages.isEmpty() ? "android.support.compat" : String.join(":", packages));
        try (OutputStream out = Files.newOutputStream(props)) {
            p.store(out, "aapt arguments for the unpacked AARs");
        }
        System.out.println("AarUnpack: " + aars.size() + " AARs from " + aarDir);
    }

    private static void unzip(InputStream jar, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(jar)) {
            // Copying from zin stops at the end of the current entry, so each class file gets only
            // its own bytes.
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class")) {
                    continue;
                }
                Path target = out.resolve(e.getName());
                Files.createDirectories(target.getParent());
                Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
