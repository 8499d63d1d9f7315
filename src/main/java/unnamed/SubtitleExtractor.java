/*
 * SKELETON: SubtitleExtractor (to be completed).
 */
package unnamed;



public class SubtitleExtractor  {
    public SubtitleExtractor(String path) {}
    public String extract() { return ""; }
}
