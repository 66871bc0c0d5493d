// Stand-in for Luban (top.zibin:Luban, not served): image compression before upload.
package top.zibin.luban;

/**
 * false: the file at path is passed on uncompressed.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
