// Run by exec-maven-plugin in generate-sources as `java src/build/AarBuild.java key=value...`
// (JDK 11+ single-file source launch: no compile step, no dependencies, any CPU architecture).
//
// 1. Reads the .aar files Maven resolved (dependency:build-classpath -DincludeTypes=aar writes them).
// 2. Unzips each AAR under target/aar/<artifact>-<version>/ and copies the classes of its
//    classes.jar and libs/*.jar into target/classes (main AARs) or target/test-classes (test-only AARs),
//    which puts them on javac's, kotlinc's and surefire's class path.
// 3. Orders the AARs so that a library comes before the libraries it depends on (read from the .pom
//    next to each .aar) -- aapt v1 gives the FIRST -S directory precedence.
// 4. Runs aapt v1 once: app res + every AAR res -> R.java for the app package and every library package,
//    plus a resources apk (compiled manifest + resources.arsc + res/) for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

public class AarBuild {
  record Aar(String ga, Path file, Path dir, String pkg, boolean testOnly) {}

  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (String s : a) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    Path work = Paths.get(o.get("work"));                 // target/aar
    Path classes = Paths.get(o.get("classes"));           // target/classes
    Path testClasses = Paths.get(o.get("testClasses"));   // target/test-classes
    Path genSrc = Paths.get(o.get("genSrc"));             // target/generated-sources/r
    Path apk = Paths.get(o.get("apk"));                   // target/resources.ap_
    Path repo = Paths.get(o.get("localRepo"));
    List<Path> mainAars = readList(Paths.get(o.get("mainList")));
    List<Path> allAars = readList(Paths.get(o.get("allList")));

    if (o.containsKey("jetifier") && Files.exists(Paths.get(o.get("jetifier")))) loadJetifierMap(Paths.get(o.get("jetifier")));
    Set<Path> mainSet = new HashSet<>(mainAars);
    LinkedHashMap<String, Aar> aars = new LinkedHashMap<>();
    for (Path f : allAars) {
      String name = f.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = work.resolve(name);
      unzip(f, dir);
      sanitizeValues(dir.resolve("res"));
      boolean testOnly = !mainSet.contains(f);
      // groupId:artifactId from the local-repo layout: <repo>/<g as dirs>/<a>/<v>/<a>-<v>.aar
      Path rel = repo.relativize(f);
      int n = rel.getNameCount();
      String g = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
      String ga = g + ":" + rel.getName(n - 3);
      // Jetify only third-party AARs: androidx.core itself legitimately keeps some android.support.* classes.
      boolean jetify = !(g.startsWith("androidx.") || g.startsWith("com.google.android."));
      Path out = testOnly ? testClasses : classes;
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (var s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
      for (Path j : jars) {
        int jetified = unzipClasses(j, out, jetify);
        if (jetified > 0) System.out.println("[aar] jetified " + jetified + " classes of " + name + " (android.support -> androidx)");
      }
      aars.put(ga, new Aar(ga, f, dir, manifestPackage(dir.resolve("AndroidManifest.xml")), testOnly));
    }

    // Topological order: dependents before dependencies (ties keep Maven's order).
    Map<String, List<String>> deps = new HashMap<>();
    for (Aar x : aars.values()) deps.put(x.ga, pomDeps(Paths.get(x.file.toString().replaceFirst("\\.aar$", ".pom")), aars.keySet()));
    List<String> post = new ArrayList<>();
    Set<String> seen = new HashSet<>();
    for (String ga : aars.keySet()) dfs(ga, deps, seen, post);
    Collections.reverse(post);

    List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay",
        "-M", o.get("manifest"), "-I", o.get("frameworkRes"), "-J", genSrc.toString(), "-F", apk.toString()));
    if (Files.isDirectory(Paths.get(o.get("res")))) { cmd.add("-S"); cmd.add(o.get("res")); }
    if (o.containsKey("assets") && Files.isDirectory(Paths.get(o.get("assets")))) { cmd.add("-A"); cmd.add(o.get("assets")); }
    LinkedHashSet<String> pkgs = new LinkedHashSet<>();
    for (String ga : post) {
      Aar x = aars.get(ga);
      Path res = x.dir.resolve("res");
      boolean hasRes = false;
      if (Files.isDirectory(res)) try (var s = Files.walk(res)) { hasRes = s.anyMatch(Files::isRegularFile); }
      if (hasRes) { cmd.add("-S"); cmd.add(res.toString()); }
      // R class for every library that has resources (its classes reference <pkg>.R)
      if (hasRes && x.pkg != null) pkgs.add(x.pkg);
      System.out.println("[aar] " + (x.testOnly ? "test " : "main ") + ga + " pkg=" + x.pkg + (hasRes ? " res" : ""));
    }
    if (!UNMAPPED.isEmpty()) System.out.println("[aar] WARNING: no androidx mapping for " + UNMAPPED);
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    Files.createDirectories(genSrc);
    Files.createDirectories(apk.getParent());
    System.out.println("[aapt] " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
  }

  static void dfs(String ga, Map<String, List<String>> deps, Set<String> seen, List<String> post) {
    if (!seen.add(ga)) return;
    for (String d : deps.getOrDefault(ga, List.of())) dfs(d, deps, seen, post);
    post.add(ga);
  }

  static List<Path> readList(Path f) throws IOException {
    String s = Files.exists(f) ? Files.readString(f).trim() : "";
    List<Path> r = new ArrayList<>();
    if (!s.isEmpty()) for (String e : s.split(File.pathSeparator)) r.add(Paths.get(e.trim()));
    return r;
  }

  static String manifestPackage(Path m) throws Exception {
    if (!Files.exists(m)) return null;
    var doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(m.toFile());
    String p = doc.getDocumentElement().getAttribute("package");
    return p.isEmpty() ? null : p;
  }

  static List<String> pomDeps(Path pom, Set<String> known) {
    List<String> r = new ArrayList<>();
    if (!Files.exists(pom)) return r;
    try {
      var doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pom.toFile());
      var ds = doc.getElementsByTagName("dependency");
      for (int i = 0; i < ds.getLength(); i++) {
        var e = (org.w3c.dom.Element) ds.item(i);
        if (e.getParentNode() == null || !"dependencies".equals(e.getParentNode().getNodeName())) continue;
        if (e.getParentNode().getParentNode() == null || !"project".equals(e.getParentNode().getParentNode().getNodeName())) continue;
        String ga = text(e, "groupId") + ":" + text(e, "artifactId");
        if (known.contains(ga)) r.add(ga);
      }
    } catch (Exception ex) { System.out.println("[aar] cannot read " + pom + ": " + ex); }
    return r;
  }

  static String text(org.w3c.dom.Element e, String tag) {
    var l = e.getElementsByTagName(tag);
    return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
  }

  // aapt2-only syntax that aapt v1 rejects, rewritten in the unpacked copy:
  //  - <id name="x"/>                                      -> <item type="id" name="x"/>
  //  - <attr name="android:alpha" format="float"/> in a styleable -> format dropped (v1: "already defined")
  //  - "@id/x" in layouts etc. -> "@+id/x" (v1 fails on forward references within a file)
  static final java.util.regex.Pattern ID_TAG = java.util.regex.Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final java.util.regex.Pattern ATTR_TAG = java.util.regex.Pattern.compile("<attr\\b[^>]*>");
  static void sanitizeValues(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> files;
    try (var s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml")).toList();
    }
    for (Path f : files) {
      String in = Files.readString(f);
      String out = in;
      if (!f.getParent().getFileName().toString().startsWith("values")) {
        // aapt v1 cannot resolve a forward reference @id/x to an id declared later with @+id/x
        if (out.contains("\"@id/")) out = out.replace("\"@id/", "\"@+id/");
        if (!out.equals(in)) { Files.writeString(f, out); System.out.println("[aar] sanitized " + f); }
        continue;
      }
      out = ID_TAG.matcher(in).replaceAll("<item type=\"id\" name=\"$1\"/>");
      var m = ATTR_TAG.matcher(out);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String tag = m.group();
        if (tag.contains("name=\"android:")) tag = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
        m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(tag));
      }
      m.appendTail(sb);
      out = sb.toString();
      if (!out.equals(in)) { Files.writeString(f, out); System.out.println("[aar] sanitized " + f); }
    }
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest)) continue;
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static int unzipClasses(Path jar, Path dest, boolean jetify) throws IOException {
    int jetified = 0;
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
        Path t = dest.resolve(n).normalize();
        if (!t.startsWith(dest)) continue;
        Files.createDirectories(t.getParent());
        byte[] b = z.readAllBytes();
        if (jetify && n.endsWith(".class") && !JETIFIER.isEmpty() && new String(b, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) {
          byte[] j = jetify(b, n);
          if (j != b) { b = j; jetified++; }
        }
        Files.write(t, b);
      }
    }
    return jetified;
  }

  // ---- minimal Jetifier: android.support.* -> androidx.* in the class-file constant pool ----
  // The mapping is the "map"/"types" table of default.generated.config inside
  // com.android.tools.build.jetifier:jetifier-core (copied by maven-dependency-plugin).
  static final Map<String, String> JETIFIER = new HashMap<>();
  static final java.util.regex.Pattern SUPPORT = java.util.regex.Pattern.compile("android([/.])support\\1[A-Za-z0-9_$/.]*[A-Za-z0-9_$]");
  static final Set<String> UNMAPPED = new TreeSet<>();

  static void loadJetifierMap(Path jar) throws IOException {
    try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (!e.getName().equals("default.generated.config")) continue;
        String[] lines = new String(z.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\n");
        boolean inMap = false, inTypes = false;
        var kv = java.util.regex.Pattern.compile("\\s*\"([^\"]+)\"\\s*:\\s*\"([^\"]+)\",?\\s*");
        for (String l : lines) {
          if (!inMap) { inMap = l.startsWith("  \"map\""); continue; }
          if (!inTypes) { inTypes = l.trim().startsWith("\"types\""); continue; }
          if (l.trim().startsWith("}")) break;
          var m = kv.matcher(l);
          if (m.matches()) JETIFIER.put(m.group(1), m.group(2));
        }
      }
    }
    System.out.println("[aar] jetifier map: " + JETIFIER.size() + " types");
  }

  static String mapType(String internal) {
    String r = JETIFIER.get(internal);
    if (r != null) return r;
    int d = internal.indexOf('$');
    if (d > 0 && (r = JETIFIER.get(internal.substring(0, d))) != null) return r + internal.substring(d);
    return null;
  }

  static String jetifyString(String s) {
    var m = SUPPORT.matcher(s);
    StringBuilder sb = new StringBuilder();
    boolean changed = false;
    while (m.find()) {
      String hit = m.group(), sep = m.group(1), rep = null;
      String internal = sep.equals(".") ? hit.replace('.', '/') : hit;
      // longest prefix that is a known type (a match can run into a member name in dotted strings)
      for (String cand = internal; cand != null; ) {
        String mt = mapType(cand);
        if (mt != null) { rep = (sep.equals(".") ? mt.replace('/', '.') : mt) + hit.substring(cand.length()); break; }
        int cut = Math.max(cand.lastIndexOf('/'), cand.lastIndexOf('$'));
        cand = cut > "android/support/".length() ? cand.substring(0, cut) : null;
      }
      if (rep == null) { UNMAPPED.add(hit); rep = hit; } else changed = true;
      m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(rep));
    }
    m.appendTail(sb);
    return changed ? sb.toString() : s;
  }

  /** Rewrites CONSTANT_Utf8 entries; indices are unchanged, so the rest of the class file is copied as is. */
  static byte[] jetify(byte[] b, String name) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
    DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(in.readInt());            // magic
    out.writeInt(in.readInt());            // minor, major
    int count = in.readUnsignedShort();
    out.writeShort(count);
    boolean changed = false;
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1 -> { String s = in.readUTF(); String t = jetifyString(s); if (!t.equals(s)) changed = true; out.writeUTF(t); }
        case 3, 4 -> out.writeInt(in.readInt());
        case 5, 6 -> { out.writeLong(in.readLong()); i++; }
        case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
        case 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
        case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
        default -> throw new IOException("bad constant pool tag " + tag + " in " + name);
      }
    }
    in.transferTo(out);
    return changed ? bo.toByteArray() : b;
  }
}
