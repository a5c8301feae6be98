package torravio.adapter.rxjava2;

/**
 * Parameters in this type count as non-null unless annotated otherwise.
 */
@javax.annotation.ParametersAreNonnullByDefault
interface h{
}
