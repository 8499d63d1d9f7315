/*
 * SKELETON: FileIndex (to be completed).
 */
package unnamed;



public class FileIndex  {
    public static void indexFile(String path) {}
}
