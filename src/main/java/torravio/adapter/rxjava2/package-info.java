/**
 * Parameters in this package count as non-null unless annotated otherwise.
 */
@javax.annotation.ParametersAreNonnullByDefault
package torravio.adapter.rxjava2;
