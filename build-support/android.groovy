// build-support/android.groovy - run by gmavenplus-plugin in the 'initialize' phase (that mojo makes Maven resolve the
// test class path first; Maven resolves a project's dependencies once per build, so what this script changes on the
// resolved artifacts is what kotlinc, javac and surefire get afterwards).
// 1. explodes every AAR dependency to target/aar/<g>-<a>-<v>/, swaps the artifact's file for its classes.jar and marks
//    it "added to class path"; adds the AARs' libs/*.jar as extra artifacts;
// 2. runs Debian's aapt over src/main/res (+ src/main/assets) and every AAR's res -> target/aapt/resources.ap_,
//    R.java for the app package (+ android.extraPackages) and R.txt;
// 3. writes R classes for every library package from the AAR's own R.txt (values from the app's R.txt), compiles
//    them with the app's R.java into target/r-classes and puts that on the class path;
// 4. writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def props = project.properties
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File genR = new File(target, 'generated-sources/r')
File apk = new File(target, 'aapt/resources.ap_')
File manifest = new File(base, props['android.manifest'] ?: 'src/main/AndroidManifest.xml')
File appRes = new File(base, props['android.res'] ?: 'src/main/res')
File appAssets = new File(base, props['android.assets'] ?: 'src/main/assets')
String appPackage = props['android.appPackage']
String frameworkRes = props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
String aapt = props['android.aapt'] ?: 'aapt'

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def unzip = { File zip, File dir ->
  new ZipFile(zip).withCloseable { zf ->
    zf.entries().each { e ->
      File out = new File(dir, e.name)
      if (!out.canonicalPath.startsWith(dir.canonicalPath)) return
      if (e.directory) { out.mkdirs(); return }
      out.parentFile.mkdirs()
      out.withOutputStream { os -> zf.getInputStream(e).withCloseable { os << it } }
    }
  }
}

// aapt (v1) is stricter than aapt2, which AARs are made for: patch the exploded copies
final String SANITIZE_VERSION = 'v1'
def sanitize = { File resDir ->
  resDir.listFiles()?.findAll { it.directory && it.name.startsWith('values') }?.each { dir ->
    dir.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
      String t = f.getText('UTF-8')
      String s = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')        // aapt2 <id> -> <item type="id">
                  .replaceAll(/<attr\b[^>]*>/) { String tag ->                                    // no format on android:* attrs
                    tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag }
      if (s != t) f.setText(s, 'UTF-8')
    }
  }
}

def libRTxt = new LinkedHashMap<String, List<File>>()   // library package -> its R.txt files
def libRes = []
def libAssets = []
def extra = []
long t0 = System.currentTimeMillis()
project.artifacts.each { a ->
  if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) return
  File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
  File stamp = new File(dir, '.exploded')
  String stampText = a.file.path + ' ' + SANITIZE_VERSION
  if (!stamp.exists() || stamp.text != stampText) {
    dir.deleteDir(); dir.mkdirs(); unzip(a.file, dir); sanitize(new File(dir, 'res')); stamp.text = stampText
  }
  File classes = new File(dir, 'classes.jar')
  a.file = classes
  a.artifactHandler = jarHandler
  new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
    def x = new DefaultArtifact(a.groupId, "${a.artifactId}__${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
    x.file = j
    extra << x
  }
  File m = new File(dir, 'AndroidManifest.xml')
  if (m.exists()) {
    String pkg = new groovy.xml.XmlSlurper().parse(m).@package.text()
    File rTxt = new File(dir, 'R.txt')
    if (pkg && rTxt.length() > 0 && a.scope != 'test') libRTxt.computeIfAbsent(pkg) { [] } << rTxt
  }
  File res = new File(dir, 'res')
  if (res.isDirectory() && res.list().length > 0 && a.scope != 'test') libRes << res
  File assets = new File(dir, 'assets')
  if (assets.isDirectory() && assets.list().length > 0 && a.scope != 'test') libAssets << assets
}
// ---- closure check: a dependency that some resolved POM asks for but that is missing (e.g. cut by a *:* exclusion) ----
def have = project.artifacts.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
File localRepo = new File(session.localRepository.basedir)
project.artifacts.each { a ->
  File pom = new File(localRepo, "${a.groupId.replace('.', '/')}/${a.artifactId}/${a.baseVersion}/${a.artifactId}-${a.version}.pom")
  if (!pom.exists() || a.scope == 'test' || a.scope == 'provided') return
  def xml = new groovy.xml.XmlSlurper().parse(pom)
  xml.dependencies.dependency.each { d ->
    String g = d.groupId.text(); String id = d.artifactId.text(); String sc = d.scope.text() ?: 'compile'
    if (g.contains('${')) g = a.groupId
    if (sc in ['test', 'provided', 'system'] || d.optional.text() == 'true' || id.contains('${')) return
    if (!have.contains("${g}:${id}".toString())) log.warn("android: ${a.groupId}:${a.artifactId}:${a.version} needs ${g}:${id}:${d.version.text()} (${d.type.text() ?: 'jar'}), which is not on the class path")
  }
}
log.info("android: ${libRes.size()} AAR res dirs, ${libRTxt.size()} library R packages, ${extra.size()} libs jars (${System.currentTimeMillis() - t0} ms)")

// ---- aapt ----
// aapt (v1) rejects a forward '@id/x' that aapt2 accepts: declare every id used in the app's res up front
File idsRes = new File(target, 'aapt/ids-res')
def ids = new TreeSet<String>()
appRes.eachFileRecurse { f -> if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+?id\/([A-Za-z0-9_.]+)/).each { ids << it[1] } }
new File(idsRes, 'values').mkdirs()
String idsXml = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ids.collect { "  <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n'
File idsFile = new File(idsRes, 'values/ids.xml')
if (!idsFile.exists() || idsFile.text != idsXml) idsFile.text = idsXml
libRes << idsRes

// only the app's own packages go to aapt's --extra-packages: R.java for ~80 library packages takes aapt 25 s and
// 170 MB; library R classes are written below from each AAR's R.txt (as AGP does) and compiled once.
def extraPkgs = new LinkedHashSet<String>()
(props['android.extraPackages'] ?: '').split('[,:\\s]+').findAll { it }.each { extraPkgs << it }
extraPkgs.remove(appPackage)
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes,
           '--min-sdk-version', props['android.minSdk'] ?: '21',
           '--target-sdk-version', props['android.targetSdk'] ?: '29',
           '--custom-package', appPackage,
           '--extra-packages', extraPkgs.join(':') ?: appPackage,
           '-J', genR.path, '-F', apk.path, '--output-text-symbols', apk.parentFile.path,
           '-S', appRes.path] + libRes.collectMany { ['-S', it.path] } +
          ([appAssets].findAll { it.isDirectory() } + libAssets).collectMany { ['-A', it.path] }
File fingerprint = new File(apk.parentFile, 'aapt.cmd')
def inputs = [manifest]
[appRes, appAssets].findAll { it.isDirectory() }.each { d -> inputs << d; d.eachFileRecurse { inputs << it } }
long newestInput = inputs.collect { it.lastModified() }.max()
if (apk.exists() && fingerprint.exists() && fingerprint.text == cmd.join('\n') && apk.lastModified() > newestInput && genR.exists()) {
  log.info('android: aapt output up to date')
} else {
  genR.deleteDir(); genR.mkdirs(); apk.parentFile.mkdirs(); apk.delete()
  long t1 = System.currentTimeMillis()
  if (!new File(frameworkRes).isFile()) throw new RuntimeException("${frameworkRes} missing: apt-get install android-framework-res")
  def p
  try { p = new ProcessBuilder(cmd).redirectErrorStream(true).start() }
  catch (IOException e) { throw new RuntimeException("cannot run '${aapt}': apt-get install aapt android-framework-res", e) }
  def out = p.inputStream.text
  int rc = p.waitFor()
  def lines = out.readLines().findAll { it.trim() }
  if (rc != 0) {
    lines.each { log.error(it) }
    throw new RuntimeException("aapt failed (exit ${rc}); command: ${cmd.join(' ')}")
  }
  lines.take(20).each { log.warn("aapt: " + it) }
  if (lines.size() > 20) log.warn("aapt: ... ${lines.size() - 20} more lines")
  fingerprint.text = cmd.join('\n')
  log.info("android: aapt done in ${System.currentTimeMillis() - t1} ms")
}
// aapt's R.java files (app package + android.extraPackages) are compiled below with the library R classes, so that
// kotlinc reads class files instead of parsing 2 x 40k lines of Java source on every build

// ---- library R classes: symbols from each AAR's R.txt, values from the app's R.txt; compiled to target/r-classes ----
File rClasses = new File(target, 'r-classes')
File rSrc = new File(target, 'r-lib-sources')
File appRTxt = new File(apk.parentFile, 'R.txt')
File rStamp = new File(rClasses, '.stamp')
String rKey = 'r2;' + appPackage + ';' + extraPkgs.join(',') + ';' + libRTxt.collect { k, v -> k + '=' + v*.path.join(',') }.join(';')
// R classes live only in target/r-classes: drop any R*.class of the app packages that an older build left in target/classes
([appPackage] + extraPkgs).each { pkg ->
  new File(project.build.outputDirectory, pkg.replace('.', '/')).listFiles()?.findAll { it.name ==~ /R(\$.*)?\.class/ }?.each { it.delete() }
}
if (!rStamp.exists() || rStamp.lastModified() < appRTxt.lastModified() || rStamp.text != rKey) {
  long t2 = System.currentTimeMillis()
  def values = [:]
  appRTxt.eachLine { l -> def f = l.split(' ', 4); if (f.length == 4) values[f[1] + '/' + f[2]] = f }
  rSrc.deleteDir(); rClasses.deleteDir(); rClasses.mkdirs()
  def sources = []
  genR.eachFileRecurse { if (it.name == 'R.java') sources << it.path }
  libRTxt.each { pkg, files ->
    if (pkg == appPackage || extraPkgs.contains(pkg)) return
    def byClass = new TreeMap<String, TreeMap<String, List>>()
    files.each { it.eachLine { l -> def f = l.split(' ', 4); if (f.length >= 3) { def v = values[f[1] + '/' + f[2]]; if (v) byClass.computeIfAbsent(v[1]) { new TreeMap() }[v[2]] = v } } }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n  private R() {}\n")
    byClass.each { cls, syms ->
      sb << "  public static final class ${cls} {\n    private ${cls}() {}\n"
      syms.each { name, v -> sb << "    public static final ${v[0]} ${name} = ${v[3]};\n" }
      sb << "  }\n"
    }
    sb << "}\n"
    File out = new File(rSrc, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs(); out.text = sb.toString(); sources << out.path
  }
  def javac = javax.tools.ToolProvider.systemJavaCompiler
  int jrc = javac.run(null, null, null, *(['-nowarn', '-encoding', 'UTF-8', '--release', '8', '-implicit:none', '-d', rClasses.path] + sources))
  if (jrc != 0) throw new RuntimeException('javac of library R classes failed')
  rStamp.text = rKey
  log.info("android: ${sources.size()} R classes compiled in ${System.currentTimeMillis() - t2} ms")
}
def rArtifact = new DefaultArtifact('android.local', 'library-r-classes', '1', 'compile', 'jar', null, jarHandler)
rArtifact.file = rClasses
extra << rArtifact
def all = new LinkedHashSet(project.artifacts)
all.addAll(extra)
project.resolvedArtifacts = all

// ---- Robolectric build-system config ----
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = manifest.absolutePath
p['android_resource_apk'] = apk.absolutePath
p['android_custom_package'] = appPackage
cfg.withWriter { p.store(it, 'written by build-support/android.groovy') }

// ---- sources: src/main/java + stubs, less the pom's build.excludes, copied to target/filtered-src for kotlinc and javac ----
File filtered = new File(target, 'filtered-src')
def fs = java.nio.file.FileSystems.default
def excludes = (props['build.excludes'] ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') }
def matchers = excludes.collect { fs.getPathMatcher('glob:' + it) }
filtered.deleteDir(); filtered.mkdirs()
int skipped = 0
[new File(base, 'src/main/java'), new File(base, 'stubs')].findAll { it.isDirectory() }.each { root ->
  root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = root.toPath().relativize(f.toPath())
    if (matchers.any { it.matches(rel) }) { skipped++; return }
    File out = new File(filtered, rel.toString())
    out.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), out.toPath())
  }
}
project.compileSourceRoots.clear()
project.compileSourceRoots.add(filtered.path)
log.info("android: ${skipped} source files left out by build.excludes")
// the compile class path, for compiling single files by hand (javac/kotlinc -cp "$(cat target/classpath.txt)")
new File(target, 'classpath.txt').text = (all*.file*.path + [project.build.outputDirectory]).join(File.pathSeparator)
