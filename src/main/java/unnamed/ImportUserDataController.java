/*
 * SKELETON: ImportUserDataController (to be completed).
 */
package unnamed;



public class ImportUserDataController  {

}
