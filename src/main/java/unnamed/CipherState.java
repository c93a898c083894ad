/*
 * Gathers four groups of int fields with package access in one object that has no constructor and
 * no methods, so a new instance starts with every field at zero and code in the package reads and
 * writes the fields directly. RoundTransform keeps one reference and rewrites the wordN group in
 * place. Transforms that share an instance therefore see each other's writes, and nothing here
 * guards against two threads touching the same fields.
 */
package unnamed;

// The registers shared by BitsliceRound (regX), BitslicedTransform (sliceN), RoundTransform (wordN)
// and StateTransform (plain names); it holds no logic.
final class CipherState {
	/**
	 * The names in this group follow no numbering, so code must use the exact declared spelling;
	 * rega and regaA, for example, are distinct fields.
	 */
	int regA, regB, regC, regD, regE, regF, regG, regH, regI, regJ, regK, regL, regM, regN, regO, regP, regQ,
		regR, regS, regT, regU, regV, regX, regY, regZ, rega, regaA, regaB, regaC, regaD, regaE, regaF, regaG,
		regaH, regaI, regaJ, regaK, regaL, regaM, regaN, regaO, regaP, regaQ, regaR, regaS, regaT, regaU, regaV,
		regaW, regaX, regaY, regaZ, regaa, regab, regac, regad, regae, regag, regah, regai, regaj, regak, regal,
		regam, regan, regao, regap, regaq, regar, regas, regat, regau, regav, regaw, regax, regay, regaz, regb,
		regbA, regbB, regbC, regbD, regbE, regbF, regbG, regbH, regbI, regbJ, regbK, regbL, regbM, regbN, regbO,
		regbP, regbQ, regbR, regbS, regbT, regbU, regbV, regbW, regbX, regbY, regbZ, regba, regbb, regbc, regbd,
		regbe, regbf, regbg, regbh, regbi, regbj, regbk, regbl, regbm, regbn, regbo, regbp, regbq, regbr, regbs,
		regbt, regbu, regbv, regbw, regbx, regby, regbz, regc, regca, regcb, regcc, regcd, regce, regcf, regcg,
		regch, regci, regd, rege, regf, regg, regi, regj, regk, regl, regm, regn, rego, regq, regr, regs, regu,
		regv, regw, regx, regy, regz;
	/**
	 * The slice indices skip some values: slice5, slice20 and slice49 are not declared, so code
	 * cannot assume a contiguous run from slice0 to slice188.
	 */
	int slice0, slice1, slice2, slice3, slice4, slice6, slice7, slice8, slice9, slice10, slice11, slice12,
		slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice21, slice22, slice23, slice24, slice25,
		slice26, slice27, slice29, slice30, slice31, slice32, slice33, slice34, slice35, slice36, slice37, slice38,
		slice39, slice40, slice41, slice42, slice43, slice44, slice45, slice46, slice47, slice48, slice50, slice51,
		slice52, slice53, slice54, slice55, slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63,
		slice64, slice65, slice66, slice67, slice68, slice69, slice70, slice71, slice72, slice73, slice74, slice75,
		slice76, slice77, slice78, slice79, slice80, slice81, slice82, slice83, slice85, slice86, slice87, slice88,
		slice89, slice90, slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99, slice100,
		slice101, slice102, slice103, slice104, slice105, slice106, slice107, slice108, slice109, slice110,
		slice111, slice112, slice113, slice114, slice115, slice116, slice117, slice118, slice119, slice120,
		slice121, slice122, slice124, slice125, slice126, slice127, slice128, slice129, slice130, slice131,
		slice132, slice133, slice134, slice136, slice137, slice138, slice139, slice140, slice141, slice142,
		slice143, slice144, slice145, slice146, slice147, slice148, slice149, slice150, slice151, slice152,
		slice153, slice154, slice155, slice156, slice157, slice158, slice159, slice160, slice161, slice162,
		slice163, slice164, slice165, slice166, slice167, slice168, slice169, slice170, slice171, slice172,
		slice173, slice174, slice175, slice176, slice177, slice178, slice179, slice180, slice181, slice182,
		slice183, slice184, slice185, slice186, slice187, slice188;
	/**
	 * RoundTransform reads and writes only this group. It uses only AND, OR, XOR and NOT, so each
	 * int acts as 32 independent bit lanes. After each of its calls, five pairs hold exact
	 * complements: word160 is ~word44, word167 is ~word122, word174 is ~word124, word82 is ~word64
	 * and word178 is ~word86. The indices here also skip, so word9, word16 and word22 do not
	 * exist.
	 */
	int word0, word1, word2, word3, word4, word5, word6, word7, word8, word10, word11, word12, word13, word14,
		word15, word17, word18, word19, word20, word21, word23, word24, word26, word27, word28, word29, word30,
		word31, word33, word34, word35, word36, word37, word38, word39, word40, word41, word42, word43, word44,
		word45, word47, word48, word49, word50, word51, word52, word53, word55, word56, word57, word58, word60,
		word63, word64, word65, word66, word67, word68, word69, word70, word71, word72, word73, word74, word76,
		word78, word81, word82, word83, word84, word85, word86, word87, word88, word89, word90, word91, word92,
		word93, word94, word95, word96, word97, word98, word99, word100, word101, word102, word104, word105,
		word108, word109, word110, word111, word112, word113, word114, word115, word117, word118, word119, word121,
		word122, word123, word124, word125, word126, word127, word128, word130, word131, word132, word133, word134,
		word135, word136, word137, word138, word139, word140, word141, word142, word143, word144, word146, word147,
		word148, word149, word150, word151, word153, word154, word155, word156, word157, word158, word160, word161,
		word162, word163, word164, word165, word166, word167, word168, word171, word172, word173, word174, word175,
		word176, word177, word178, word179, word180, word181, word182, word183, word184, word185, word186, word187;
	/**
	 * This group includes single letters such as A and a. Like the other groups it has no
	 * initializer, so each field starts at zero.
	 */
	int A, B, C, D, F, G, H, I, J, K, L, M, N, O, P, Q, S, T, V, W, X, Y, a, aA, aB, aC, aD, aE, aG, aH, aI, aJ,
		aK, aL, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac, ae, af, ag, ah, ai, aj, ak, al, am,
		an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM,
		bN, bO, bP, bQ, bR, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp,
		bq, br, bs, bt, bu, bv, bw, bx, by, bz, c, cb, cc, cd, ce, cf, cg, ch, ci, d, e, f, g, h, i, j, k, l, n, o,
		p, q, r, s, t, u, v, w, x, y, z;
}
