/*
 * Declares an empty class with no fields or methods.
 */
package bu.bu.baydaauniv;

public class mystartupservice {
}
