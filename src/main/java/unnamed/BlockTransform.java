package unnamed;

// One step applied to a block; BitsliceRound, BitslicedTransform, RoundTransform and StateTransform implement it.
interface BlockTransform {
	void apply(byte[] in, byte[] out);
}
