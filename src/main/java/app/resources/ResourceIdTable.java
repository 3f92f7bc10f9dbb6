/*
 * Holds two groups of public static values and no methods: int index constants, and int arrays
 * whose elements those indices select. Each index constant is a compile-time constant, so javac
 * copies its value into every class that reads it, and reading one does not start initialization
 * of this class. A changed index reaches callers only after they are recompiled, while the arrays
 * are built when the class is first initialized and read from here at run time. Index values
 * restart at zero in many places, so a number such as 0 only means a position inside whichever
 * array it is used with.
 */
package app.resources;

/**
 * Attribute index constants and the attribute id arrays they index into.
 */
public final class ResourceIdTable {

    /**
     * Part of a run that rises by one per constant: ID_u0 through ID_z0 are 0 to 5, ID_A0 through
     * ID_Z0 are 6 to 31, and ID_a1 through ID_i1 are 32 to 41. The only skipped value is 38, which
     * falls between ID_f1 (37) and ID_g1 (39). The top value 41 is the last valid index of a
     * 42-element array; IDS_t0 has exactly 42 elements.
     */
    public static final int ID_A0 = 6;
    /**
     * Part of a run in which ID_z2 is 0 and ID_A2 through ID_P2 are 1 to 16, ending with ID_Q2 at
     * 19 and ID_R2 at 20. Its highest value, 20, needs an array of at least 21 elements; IDS_y2,
     * IDS_j2 and IDS_l2 each have 21.
     */
    public static final int ID_A2 = 1;
    /**
     * Begins a two-value run with ID_B3 (1). The same pair of values recurs under ID_D3/ID_E3,
     * ID_H3/ID_I3, ID_M3/ID_N3, ID_s3/ID_t3 and ID_x3/ID_y3, so the number alone does not show
     * which array or entry is meant.
     */
    public static final int ID_A3 = 0;
    /**
     * Part of a run in which ID_u5 through ID_z5 are 0 to 5 and ID_A5 through ID_T5 are 6 to 25,
     * giving 26 consecutive positions with none skipped. IDS_t5 holds 26 values, so 25 is its last
     * index. ID_V5 does not continue this run; it starts a separate count at 0.
     */
    public static final int ID_A5 = 6;
    /**
     * Part of the longest run here. ID_l6 through ID_z6 are 0 to 14, ID_A6 through ID_Z6 are 15 to
     * 40, and ID_a7 through ID_x7 are 41 to 66. The only gap is 57 and 58, between ID_p7 (56) and
     * ID_q7 (59). IDS_k6 has 67 elements, so 66 is its last valid index.
     */
    public static final int ID_A6 = 15;
    public static final int ID_A7 = 1;
    public static final int ID_B0 = 7;
    public static final int ID_B2 = 2;
    public static final int ID_B3 = 1;
    public static final int ID_B5 = 7;
    public static final int ID_B6 = 16;
    public static final int ID_B7 = 2;
    public static final int ID_C0 = 8;
    public static final int ID_C2 = 3;
    public static final int ID_C5 = 8;
    public static final int ID_C6 = 17;
    public static final int ID_D0 = 9;
    public static final int ID_D2 = 4;
    /**
     * Starts a short run: ID_D3, ID_E3 and ID_F3 are 0, 1 and 2.
     */
    public static final int ID_D3 = 0;
    /**
     * Shares the value 0 with ID_J4 and with the first member of several runs. Equal values here
     * do not mean the two names select the same array entry.
     */
    public static final int ID_D4 = 0;
    public static final int ID_D5 = 9;
    public static final int ID_D6 = 18;
    /**
     * Starts a run without a digit suffix: ID_E through ID_P are 0 to 11, with none skipped. Any
     * array read with ID_P needs at least 12 elements.
     */
    public static final int ID_E = 0;
    public static final int ID_E0 = 10;
    public static final int ID_E2 = 5;
    public static final int ID_E3 = 1;
    public static final int ID_E5 = 10;
    public static final int ID_E6 = 19;
    public static final int ID_F = 1;
    public static final int ID_F0 = 11;
    public static final int ID_F2 = 6;
    public static final int ID_F3 = 2;
    public static final int ID_F5 = 11;
    public static final int ID_F6 = 20;
    public static final int ID_G = 2;
    public static final int ID_G0 = 12;
    public static final int ID_G2 = 7;
    public static final int ID_G5 = 12;
    public static final int ID_G6 = 21;
    public static final int ID_H = 3;
    public static final int ID_H0 = 13;
    public static final int ID_H2 = 8;
    /**
     * ID_H3, ID_I3 and ID_J3 form their own run of 0, 1 and 2, separate from the ID_D3 run that
     * has the same values.
     */
    public static final int ID_H3 = 0;
    public static final int ID_H5 = 13;
    public static final int ID_H6 = 22;
    public static final int ID_I = 4;
    public static final int ID_I0 = 14;
    public static final int ID_I2 = 9;
    public static final int ID_I3 = 1;
    public static final int ID_I5 = 14;
    public static final int ID_I6 = 23;
    public static final int ID_J = 5;
    public static final int ID_J0 = 15;
    public static final int ID_J2 = 10;
    public static final int ID_J3 = 2;
    public static final int ID_J4 = 0;
    public static final int ID_J5 = 15;
    public static final int ID_J6 = 24;
    public static final int ID_K = 6;
    public static final int ID_K0 = 16;
    public static final int ID_K2 = 11;
    public static final int ID_K5 = 16;
    public static final int ID_K6 = 25;
    public static final int ID_L = 7;
    public static final int ID_L0 = 17;
    public static final int ID_L2 = 12;
    public static final int ID_L5 = 17;
    public static final int ID_L6 = 26;
    public static final int ID_M = 8;
    public static final int ID_M0 = 18;
    public static final int ID_M2 = 13;
    /**
     * Starts a run of five: ID_M3 through ID_Q3 are 0 to 4.
     */
    public static final int ID_M3 = 0;
    /**
     * Starts a run of ten: ID_M4 through ID_V4 are 0 to 9, so an array read with ID_V4 must have
     * at least 10 elements.
     */
    public static final int ID_M4 = 0;
    public static final int ID_M5 = 18;
    public static final int ID_M6 = 27;
    public static final int ID_N = 9;
    public static final int ID_N0 = 19;
    public static final int ID_N2 = 14;
    public static final int ID_N3 = 1;
    public static final int ID_N4 = 1;
    public static final int ID_N5 = 19;
    public static final int ID_N6 = 28;
    public static final int ID_O = 10;
    public static final int ID_O0 = 20;
    /**
     * ID_O1 and ID_P1 are 0 and 1.
     */
    public static final int ID_O1 = 0;
    public static final int ID_O2 = 15;
    public static final int ID_O3 = 2;
    public static final int ID_O4 = 2;
    public static final int ID_O5 = 20;
    public static final int ID_O6 = 29;
    public static final int ID_P = 11;
    public static final int ID_P0 = 21;
    public static final int ID_P1 = 1;
    public static final int ID_P2 = 16;
    public static final int ID_P3 = 3;
    public static final int ID_P4 = 3;
    public static final int ID_P5 = 21;
    public static final int ID_P6 = 30;
    public static final int ID_Q0 = 22;
    /**
     * The ID_z2 run jumps here from 16 (ID_P2) to 19. In IDS_y2 the two skipped positions, 17 and
     * 18, hold 2130969604 and 2130969607, the same pair IDS_z3 holds. Renumbering ID_Q2 or ID_R2
     * would change which entries they select.
     */
    public static final int ID_Q2 = 19;
    public static final int ID_Q3 = 4;
    public static final int ID_Q4 = 4;
    public static final int ID_Q5 = 22;
    public static final int ID_Q6 = 31;
    public static final int ID_R0 = 23;
    public static final int ID_R2 = 20;
    public static final int ID_R4 = 5;
    public static final int ID_R5 = 23;
    public static final int ID_R6 = 32;
    public static final int ID_S0 = 24;
    /**
     * Stands alone with value 0; no neighbouring constant continues from it.
     */
    public static final int ID_S1 = 0;
    public static final int ID_S4 = 6;
    public static final int ID_S5 = 24;
    public static final int ID_S6 = 33;
    /**
     * ID_T and ID_U are 0 and 1.
     */
    public static final int ID_T = 0;
    public static final int ID_T0 = 25;
    public static final int ID_T2 = 0;
    public static final int ID_T4 = 7;
    public static final int ID_T5 = 25;
    public static final int ID_T6 = 34;
    public static final int ID_U = 1;
    public static final int ID_U0 = 26;
    /**
     * ID_U1 and ID_V1 are 0 and 1, separate from the ID_t1/ID_u1 pair, which has the same values.
     */
    public static final int ID_U1 = 0;
    public static final int ID_U2 = 1;
    public static final int ID_U4 = 8;
    public static final int ID_U6 = 35;
    public static final int ID_V0 = 27;
    public static final int ID_V1 = 1;
    public static final int ID_V2 = 2;
    public static final int ID_V4 = 9;
    /**
     * Starts a new count rather than continuing the ID_u5 run. ID_V5 through ID_Z5 are 0 to 4.
     */
    public static final int ID_V5 = 0;
    public static final int ID_V6 = 36;
    /**
     * Starts a run that crosses into the lowercase names. ID_W, ID_X, ID_Y and ID_Z are 0 to 3,
     * and ID_a0 through ID_q0 continue from 4 to 20. That makes 21 consecutive positions with none
     * skipped.
     */
    public static final int ID_W = 0;
    public static final int ID_W0 = 28;
    public static final int ID_W5 = 1;
    public static final int ID_W6 = 37;
    public static final int ID_X = 1;
    public static final int ID_X0 = 29;
    /**
     * ID_X2 is 1 while the lowercase ID_x2 is 2; the two names differ only by letter case and
     * belong to different runs. The uppercase run here is ID_T2, ID_U2 and ID_V2 (0 to 2),
     * followed by ID_X2, ID_Y2 and ID_Z2 (1 to 3).
     */
    public static final int ID_X2 = 1;
    public static final int ID_X5 = 2;
    public static final int ID_X6 = 38;
    public static final int ID_Y = 2;
    public static final int ID_Y0 = 30;
    public static final int ID_Y2 = 2;
    public static final int ID_Y5 = 3;
    public static final int ID_Y6 = 39;
    public static final int ID_Z = 3;
    public static final int ID_Z0 = 31;
    /**
     * Stands alone with value 0.
     */
    public static final int ID_Z1 = 0;
    public static final int ID_Z2 = 3;
    public static final int ID_Z5 = 4;
    public static final int ID_Z6 = 40;
    /**
     * Continues the ID_W run: ID_Z is 3 and this constant is 4. It does not belong to the ID_u0
     * run, even though the names look alike.
     */
    public static final int ID_a0 = 4;
    public static final int ID_a1 = 32;
    public static final int ID_a2 = 1;
    /**
     * ID_a3 is 4 and ID_b3 is 6, so 5 has no name in this run. ID_c3, ID_d3 and ID_e3 continue at
     * 7, 8 and 9.
     */
    public static final int ID_a3 = 4;
    /**
     * Starts a run of eight: ID_a5 through ID_h5 are 0 to 7.
     */
    public static final int ID_a5 = 0;
    /**
     * Starts a run that skips values. ID_a6 through ID_f6 are 5 to 10, then ID_g6 is 12 and ID_h6
     * is 14, so 11 and 13 have no name.
     */
    public static final int ID_a6 = 5;
    public static final int ID_a7 = 41;
    public static final int ID_b0 = 5;
    public static final int ID_b1 = 33;
    public static final int ID_b2 = 2;
    public static final int ID_b3 = 6;
    /**
     * Starts a run of five: ID_b4 through ID_f4 are 0 to 4.
     */
    public static final int ID_b4 = 0;
    public static final int ID_b5 = 1;
    public static final int ID_b6 = 6;
    public static final int ID_b7 = 42;
    public static final int ID_c0 = 6;
    public static final int ID_c1 = 34;
    public static final int ID_c3 = 7;
    public static final int ID_c4 = 1;
    public static final int ID_c5 = 2;
    public static final int ID_c6 = 7;
    public static final int ID_c7 = 43;
    public static final int ID_d0 = 7;
    public static final int ID_d1 = 35;
    public static final int ID_d3 = 8;
    public static final int ID_d4 = 2;
    public static final int ID_d5 = 3;
    public static final int ID_d6 = 8;
    public static final int ID_d7 = 44;
    public static final int ID_e0 = 8;
    public static final int ID_e1 = 36;
    public static final int ID_e3 = 9;
    public static final int ID_e4 = 3;
    public static final int ID_e5 = 4;
    public static final int ID_e6 = 9;
    public static final int ID_e7 = 45;
    public static final int ID_f0 = 9;
    public static final int ID_f1 = 37;
    public static final int ID_f4 = 4;
    public static final int ID_f5 = 5;
    public static final int ID_f6 = 10;
    public static final int ID_f7 = 46;
    public static final int ID_g0 = 10;
    public static final int ID_g1 = 39;
    /**
     * Starts a run of ten: ID_g3 through ID_p3 are 0 to 9.
     */
    public static final int ID_g3 = 0;
    public static final int ID_g5 = 6;
    public static final int ID_g6 = 12;
    public static final int ID_g7 = 47;
    public static final int ID_h0 = 11;
    public static final int ID_h1 = 40;
    public static final int ID_h3 = 1;
    /**
     * Starts a run of fourteen: ID_h4 through ID_u4 are 0 to 13, with none skipped. IDS_g4 holds
     * exactly 14 values, so 13 is its last index.
     */
    public static final int ID_h4 = 0;
    public static final int ID_h5 = 7;
    public static final int ID_h6 = 14;
    public static final int ID_h7 = 48;
    public static final int ID_i0 = 12;
    public static final int ID_i1 = 41;
    public static final int ID_i3 = 2;
    public static final int ID_i4 = 1;
    public static final int ID_i7 = 49;
    public static final int ID_j0 = 13;
    public static final int ID_j3 = 3;
    public static final int ID_j4 = 2;
    /**
     * Stands alone with value 0. It is not part of the ID_l6 run that begins a few lines below.
     */
    public static final int ID_j6 = 0;
    public static final int ID_j7 = 50;
    public static final int ID_k0 = 14;
    /**
     * Starts a run of seven: ID_k1 through ID_q1 are 0 to 6.
     */
    public static final int ID_k1 = 0;
    public static final int ID_k3 = 4;
    public static final int ID_k4 = 3;
    public static final int ID_k7 = 51;
    /**
     * Starts a run of eight without a digit suffix: ID_l through ID_s are 0 to 7.
     */
    public static final int ID_l = 0;
    public static final int ID_l0 = 15;
    public static final int ID_l1 = 1;
    public static final int ID_l3 = 5;
    public static final int ID_l4 = 4;
    /**
     * First member of the run that ends at ID_x7 (66). Because these are plain ints, inserting an
     * entry at the front of the array this run is used with would require raising every later
     * constant by one.
     */
    public static final int ID_l6 = 0;
    public static final int ID_l7 = 52;
    public static final int ID_m = 1;
    public static final int ID_m0 = 16;
    public static final int ID_m1 = 2;
    public static final int ID_m3 = 6;
    public static final int ID_m4 = 5;
    public static final int ID_m6 = 1;
    public static final int ID_m7 = 53;
    public static final int ID_n = 2;
    public static final int ID_n0 = 17;
    public static final int ID_n1 = 3;
    public static final int ID_n3 = 7;
    public static final int ID_n4 = 6;
    public static final int ID_n6 = 2;
    public static final int ID_n7 = 54;
    public static final int ID_o = 3;
    public static final int ID_o0 = 18;
    public static final int ID_o1 = 4;
    public static final int ID_o3 = 8;
    public static final int ID_o4 = 7;
    public static final int ID_o6 = 3;
    public static final int ID_o7 = 55;
    public static final int ID_p = 4;
    public static final int ID_p0 = 19;
    public static final int ID_p1 = 5;
    public static final int ID_p3 = 9;
    public static final int ID_p4 = 8;
    public static final int ID_p6 = 4;
    public static final int ID_p7 = 56;
    public static final int ID_q = 5;
    public static final int ID_q0 = 20;
    public static final int ID_q1 = 6;
    public static final int ID_q4 = 9;
    public static final int ID_q5 = 0;
    public static final int ID_q6 = 5;
    /**
     * Jumps from 56 (ID_p7) to 59. In IDS_k6 the skipped positions, 57 and 58, hold 2130969604 and
     * 2130969607.
     */
    public static final int ID_q7 = 59;
    public static final int ID_r = 6;
    public static final int ID_r4 = 10;
    public static final int ID_r5 = 1;
    public static final int ID_r6 = 6;
    public static final int ID_r7 = 60;
    public static final int ID_s = 7;
    /**
     * ID_s3, ID_t3 and ID_u3 are 0, 1 and 2.
     */
    public static final int ID_s3 = 0;
    public static final int ID_s4 = 11;
    public static final int ID_s5 = 2;
    public static final int ID_s6 = 7;
    public static final int ID_s7 = 61;
    /**
     * ID_t1 and ID_u1 are 0 and 1.
     */
    public static final int ID_t1 = 0;
    public static final int ID_t3 = 1;
    public static final int ID_t4 = 12;
    public static final int ID_t6 = 8;
    public static final int ID_t7 = 62;
    /**
     * First member of the run that ends at ID_i1 (41), described at ID_A0.
     */
    public static final int ID_u0 = 0;
    public static final int ID_u1 = 1;
    public static final int ID_u3 = 2;
    public static final int ID_u4 = 13;
    /**
     * First member of the run that ends at ID_T5 (25).
     */
    public static final int ID_u5 = 0;
    public static final int ID_u6 = 9;
    public static final int ID_u7 = 63;
    /**
     * ID_v, ID_w and ID_x are 0, 1 and 2. They are not part of the ID_l run (0 to 7), which ends
     * at ID_s.
     */
    public static final int ID_v = 0;
    public static final int ID_v0 = 1;
    /**
     * ID_v2, ID_w2 and ID_x2 are 0, 1 and 2.
     */
    public static final int ID_v2 = 0;
    public static final int ID_v5 = 1;
    public static final int ID_v6 = 10;
    public static final int ID_v7 = 64;
    public static final int ID_w = 1;
    public static final int ID_w0 = 2;
    /**
     * ID_w1, ID_x1 and ID_y1 are 0, 1 and 2.
     */
    public static final int ID_w1 = 0;
    public static final int ID_w2 = 1;
    public static final int ID_w5 = 2;
    public static final int ID_w6 = 11;
    public static final int ID_w7 = 65;
    public static final int ID_x = 2;
    public static final int ID_x0 = 3;
    public static final int ID_x1 = 1;
    public static final int ID_x2 = 2;
    /**
     * ID_x3 and ID_y3 are 0 and 1.
     */
    public static final int ID_x3 = 0;
    public static final int ID_x5 = 3;
    public static final int ID_x6 = 12;
    public static final int ID_x7 = 66;
    public static final int ID_y0 = 4;
    public static final int ID_y1 = 2;
    public static final int ID_y3 = 1;
    public static final int ID_y5 = 4;
    public static final int ID_y6 = 13;
    public static final int ID_z0 = 5;
    /**
     * First member of the run described at ID_A2; ID_A2 follows at 1.
     */
    public static final int ID_z2 = 0;
    public static final int ID_z5 = 5;
    public static final int ID_z6 = 14;
    /**
     * Holds 0 and is not part of the ID_a7 to ID_x7 run, even though it has the same digit suffix.
     */
    public static final int ID_z7 = 0;

    /**
     * Every IDS_ array is its own object, created by new int[] when the class initializes. The
     * final modifier fixes only the reference, so a write such as IDS_a[0] = 5 from any class
     * changes what every reader sees. This array has 29 elements (indices 0 to 28), and its values
     * rise from left to right. Inserting a value would shift every later entry up one slot, so any
     * index that pointed past the insertion point would then land one entry early.
     */
    public static final int[] IDS_a = new int[]{2130968659, 2130968666, 2130968667, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968920, 2130968947, 2130968948, 2130968981, 2130969098, 2130969105, 2130969113, 2130969114, 2130969118, 2130969138, 2130969162, 2130969291, 2130969421, 2130969493, 2130969513, 2130969514, 2130969715, 2130969719, 2130969854, 2130969867};
    /**
     * Only index 0 is valid here. The same value, 16842931, is also the first element of IDS_I1,
     * IDS_p2 and IDS_w4.
     */
    public static final int[] IDS_b = new int[]{16842931};
    public static final int[] IDS_c = new int[]{16843071};
    /**
     * Has length 0, so any index read from it throws ArrayIndexOutOfBoundsException. A loop
     * bounded by its length runs zero times.
     */
    public static final int[] IDS_d = new int[]{};
    public static final int[] IDS_e = new int[]{2130968659, 2130968666, 2130968808, 2130969098, 2130969719, 2130969867};
    public static final int[] IDS_f = new int[]{2130969007, 2130969144};
    public static final int[] IDS_g = new int[]{16842994, 2130968724, 2130968725, 2130969280, 2130969281, 2130969417, 2130969639, 2130969647};
    /**
     * Holds the same six values, in the same order, as IDS_k5. They are still two separate arrays:
     * == between them is false, Arrays.equals is true, and a write to one does not change the
     * other.
     */
    public static final int[] IDS_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] IDS_i = new int[]{16842960, 16843161};
    public static final int[] IDS_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] IDS_k = new int[]{16842964, 16843919, 16844096, 2130968981, 2130969008, 2130969270, 2130969271, 2130969704};
    public static final int[] IDS_t = new int[]{2130969698, 2130969699, 2130969701, 2130969702};
    public static final int[] IDS_u = new int[]{2130969262, 2130969263, 2130969264};
    public static final int[] IDS_y = new int[]{16843033, 2130969689, 2130969852, 2130969853};
    public static final int[] IDS_z = new int[]{16843074, 2130969847, 2130969848, 2130969849};
    public static final int[] IDS_A = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] IDS_B = new int[]{16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968960, 2130968961, 2130968962, 2130968963, 2130968965, 2130968966, 2130968967, 2130968968, 2130968985, 2130969040, 2130969072, 2130969081, 2130969190, 2130969273, 2130969768, 2130969823};
    /**
     * Far longer than any index constant in this class reaches: the largest constant is 66, and
     * this array has more than a hundred entries. IDS_D1, IDS_E1 and IDS_G1 are also longer than
     * 67.
     */
    public static final int[] IDS_C = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968629, 2130968630, 2130968631, 2130968632, 2130968651, 2130968698, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968727, 2130968728, 2130968755, 2130968765, 2130968821, 2130968822, 2130968823, 2130968825, 2130968826, 2130968827, 2130968828, 2130968845, 2130968847, 2130968858, 2130968886, 2130968938, 2130968943, 2130968944, 2130968950, 2130968955, 2130968972, 2130968973, 2130968977, 2130968978, 2130968980, 2130969113, 2130969132, 2130969276, 2130969277, 2130969278, 2130969279, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969449, 2130969450, 2130969451, 2130969492, 2130969494, 2130969521, 2130969523, 2130969524, 2130969525, 2130969583, 2130969588, 2130969590, 2130969591, 2130969677, 2130969678, 2130969732, 2130969791, 2130969793, 2130969794, 2130969795, 2130969797, 2130969798, 2130969799, 2130969800, 2130969811, 2130969812, 2130969869, 2130969870, 2130969872, 2130969873, 2130969927, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951};
    public static final int[] IDS_D = new int[]{2130968660, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969115, 2130969116, 2130969362, 2130969428, 2130969925, 2130969926};
    public static final int[] IDS_Q = new int[]{16843065, 2130969103, 2130969139, 2130969376, 2130969631, 2130969633, 2130969882, 2130969885, 2130969887};
    public static final int[] IDS_R = new int[]{2130968668, 2130968981, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969106, 2130969420, 2130969442, 2130969444, 2130969445};
    public static final int[] IDS_S = new int[]{16843072, 2130969156};
    public static final int[] IDS_V = new int[]{16843039, 16843040, 16843840, 2130968668, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968691, 2130968692, 2130968693, 2130969091, 2130969319, 2130969320, 2130969321, 2130969442, 2130969444, 2130969445, 2130969448, 2130969604, 2130969607};
    public static final int[] IDS_r0 = new int[]{2130968636};
    public static final int[] IDS_s0 = new int[]{16843071, 16843072, 2130968731, 2130968732, 2130968733, 2130968735, 2130968736, 2130968737, 2130968877, 2130968878, 2130968880, 2130968881, 2130968883};
    /**
     * Has 42 elements, the length reached by the run from ID_u0 (0) to ID_i1 (41). Index 38, the
     * value that run skips, holds 2130969607.
     */
    public static final int[] IDS_t0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968758, 2130968759, 2130968763, 2130968764, 2130968766, 2130968767, 2130968768, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968781, 2130968782, 2130968783, 2130968785, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968997, 2130969104, 2130969119, 2130969124, 2130969543, 2130969604, 2130969607, 2130969635, 2130969813, 2130969828};
    public static final int[] IDS_j1 = new int[]{2130968757, 2130968777, 2130968778, 2130968779, 2130969592, 2130969648, 2130969650};
    public static final int[] IDS_r1 = new int[]{2130969140, 2130969142, 2130969143};
    public static final int[] IDS_s1 = new int[]{2130968797, 2130968800};
    public static final int[] IDS_v1 = new int[]{2130968798, 2130969350, 2130969593};
    public static final int[] IDS_z1 = new int[]{2130968812, 2130968813, 2130968814, 2130968884, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969024, 2130969083, 2130969365, 2130969573, 2130969575, 2130969705, 2130969854, 2130969856, 2130969857, 2130969864, 2130969868};
    public static final int[] IDS_A1 = new int[]{2130969199, 2130969200};
    public static final int[] IDS_B1 = new int[]{16843173, 16843551, 16844359, 2130968637, 2130969186};
    public static final int[] IDS_C1 = new int[]{16843015, 2130968722, 2130968729, 2130968730};
    /**
     * Shares most of its values, in the same order, with IDS_G1 and IDS_E1. The leading entries
     * differ, though, so a given value usually sits at a different index in each array.
     */
    public static final int[] IDS_D1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968642, 2130968680, 2130968681, 2130968682, 2130968750, 2130968866, 2130968867, 2130968959, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969094, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969260, 2130969265, 2130969411, 2130969412, 2130969457, 2130969481, 2130969490, 2130969515, 2130969516, 2130969517, 2130969890, 2130969892, 2130969894, 2130969932};
    public static final int[] IDS_E1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680, 2130968681, 2130968682, 2130968750, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968863, 2130968866, 2130968867, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969094, 2130969193, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969260, 2130969261, 2130969265};
    public static final int[] IDS_F1 = new int[]{2130968869, 2130969486};
    /**
     * Compared with IDS_D1, this array adds 16843189 and 16843190 near the front and lacks
     * 2130969219 and 2130969242. For example, 2130969243 sits at different indices in the two
     * arrays, so an index worked out for one cannot be reused for the other.
     */
    public static final int[] IDS_G1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968642, 2130968680, 2130968681, 2130968682, 2130968750, 2130968862, 2130968866, 2130968867, 2130968937, 2130968959, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969094, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969243, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969260, 2130969265, 2130969411, 2130969412, 2130969457, 2130969481, 2130969490, 2130969517, 2130969892, 2130969894};
    public static final int[] IDS_H1 = new int[]{2130969185, 2130969703};
    public static final int[] IDS_I1 = new int[]{16842931, 2130969196, 2130969197, 2130969198, 2130969247, 2130969258, 2130969259};
    public static final int[] IDS_J1 = new int[]{2130968649, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968921, 2130968922, 2130968923, 2130969373};
    public static final int[] IDS_K1 = new int[]{2130968647, 2130968648, 2130968676, 2130968820, 2130968964, 2130969090, 2130969676, 2130969835};
    /**
     * Its single value, 2130968981, also appears in IDS_a, IDS_k, IDS_R, IDS_M1, IDS_Q1, IDS_y2,
     * IDS_g4, IDS_w4 and IDS_Z4, at a different position in most of them. It is index 0 here but
     * index 12 in IDS_a.
     */
    public static final int[] IDS_L1 = new int[]{2130968981};
    public static final int[] IDS_M1 = new int[]{2130968811, 2130968981, 2130969018, 2130969104, 2130969635, 2130969643};
    public static final int[] IDS_N1 = new int[]{2130968683, 2130968684};
    public static final int[] IDS_Q1 = new int[]{16842766, 2130968668, 2130968669, 2130968697, 2130968981, 2130968997, 2130969030, 2130969031, 2130969104, 2130969117, 2130969364, 2130969511, 2130969543, 2130969604, 2130969607, 2130969635, 2130969919};
    /**
     * Holds just the first element of IDS_N1, so index 0 gives the same value in both arrays.
     * Index 1 exists only in IDS_N1.
     */
    public static final int[] IDS_R1 = new int[]{2130968683};
    public static final int[] IDS_T1 = new int[]{2130969173, 2130969274};
    public static final int[] IDS_W1 = new int[]{2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079};
    public static final int[] IDS_X1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969071, 2130969080, 2130969081, 2130969082, 2130969899};
    public static final int[] IDS_Y1 = new int[]{16843017, 16843264, 2130969085};
    public static final int[] IDS_c2 = new int[]{16842755, 16842960, 16842961};
    public static final int[] IDS_d2 = new int[]{16842755, 16842961};
    public static final int[] IDS_e2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] IDS_f2 = new int[]{16843173, 16844052};
    public static final int[] IDS_g2 = new int[]{2130968639, 2130968694, 2130968715, 2130968885, 2130968911, 2130969133, 2130969134, 2130969135, 2130969136, 2130969440, 2130969545, 2130969546, 2130969569, 2130969934};
    public static final int[] IDS_h2 = new int[]{2130969319, 2130969320, 2130969321, 2130969442, 2130969444, 2130969445, 2130969448};
    public static final int[] IDS_i2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968913, 2130969087, 2130969411, 2130969413, 2130969890, 2130969892, 2130969894};
    /**
     * Has the same first 16 entries as IDS_l2, and both arrays have 21 elements. The last five
     * differ by one: index 16 is 2130969936 here but 2130969935 in IDS_l2, and index 20 is
     * 2130969940 here but 2130969939 there.
     */
    public static final int[] IDS_j2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968913, 2130969087, 2130969411, 2130969413, 2130969892, 2130969894, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940};
    public static final int[] IDS_k2 = new int[]{2130968913, 2130968959, 2130969087, 2130969183, 2130969413, 2130969457, 2130969459, 2130969460, 2130969461, 2130969462, 2130969651, 2130969892};
    public static final int[] IDS_l2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968913, 2130969087, 2130969411, 2130969413, 2130969892, 2130969894, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939};
    public static final int[] IDS_m2 = new int[]{2130969087, 2130969413, 2130969414, 2130969415, 2130969430, 2130969432, 2130969433, 2130969896, 2130969897, 2130969898, 2130969929, 2130969930, 2130969931};
    /**
     * Has 76 elements, so indices 0 to 75 are valid.
     */
    public static final int[] IDS_n2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968680, 2130968681, 2130968682, 2130968750, 2130968866, 2130968867, 2130969094, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969260, 2130969265, 2130969363, 2130969367, 2130969375, 2130969379};
    public static final int[] IDS_o2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968948, 2130968953, 2130969370, 2130969634};
    public static final int[] IDS_p2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] IDS_q2 = new int[]{2130969137, 2130969141};
    public static final int[] IDS_r2 = new int[]{16843436, 16843437};
    public static final int[] IDS_s2 = new int[]{2130968661, 2130968662, 2130968663, 2130968664};
    public static final int[] IDS_t2 = new int[]{2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327};
    public static final int[] IDS_u2 = new int[]{16843296, 2130969645, 2130969646};
    /**
     * Has 21 elements (indices 0 to 20). Its last four values, 2130969604, 2130969607, 2130969707
     * and 2130969708, are also the last four of IDS_q3 and IDS_W4.
     */
    public static final int[] IDS_y2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668, 2130968669, 2130968894, 2130968981, 2130969118, 2130969120, 2130969121, 2130969122, 2130969125, 2130969126, 2130969543, 2130969604, 2130969607, 2130969707, 2130969708};
    public static final int[] IDS_S2 = new int[]{2130968756, 2130969592, 2130969650};
    public static final int[] IDS_W2 = new int[]{16843277, 2130968925, 2130968926, 2130968927, 2130968928, 2130969427, 2130969522, 2130969952, 2130969953, 2130969954};
    public static final int[] IDS_f3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969154, 2130969166, 2130969167, 2130969174, 2130969175, 2130969179};
    public static final int[] IDS_q3 = new int[]{16843237, 2130968734, 2130968758, 2130968760, 2130968761, 2130968762, 2130968763, 2130969543, 2130969604, 2130969607, 2130969700, 2130969707, 2130969708};
    /**
     * IDS_w3 (below) is this array without its middle value. Index 1 therefore gives 2130968749
     * here but 2130969920 in IDS_w3, and index 2 exists only here.
     */
    public static final int[] IDS_r3 = new int[]{2130968729, 2130968749, 2130969920};
    public static final int[] IDS_v3 = new int[]{2130968949, 2130968951, 2130968952, 2130968954, 2130969191};
    public static final int[] IDS_w3 = new int[]{2130968729, 2130969920};
    /**
     * The same two values appear at positions 57 and 58 of IDS_k6 and 17 and 18 of IDS_y2, in the
     * same order.
     */
    public static final int[] IDS_z3 = new int[]{2130969604, 2130969607};
    /**
     * Differs from IDS_G3 only at index 0 (16843958 here, 16842804 there); indices 1 and 2 hold
     * the same values in both.
     */
    public static final int[] IDS_C3 = new int[]{16843958, 16844159, 2130969273};
    public static final int[] IDS_G3 = new int[]{16842804, 16844159, 2130969273};
    public static final int[] IDS_K3 = new int[]{2130968799, 2130969184};
    public static final int[] IDS_L3 = new int[]{2130969292, 2130969294, 2130969420, 2130969716, 2130969855};
    public static final int[] IDS_R3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] IDS_S3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968638, 2130968870, 2130969125, 2130969126, 2130969429, 2130969632, 2130969875};
    public static final int[] IDS_T3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969510, 2130969709};
    public static final int[] IDS_U3 = new int[]{2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387};
    public static final int[] IDS_V3 = new int[]{2130968641, 2130968642, 2130968959, 2130969410, 2130969412, 2130969457, 2130969515, 2130969516, 2130969517, 2130969892};
    public static final int[] IDS_W3 = new int[]{2130969431, 2130969434};
    public static final int[] IDS_X3 = new int[]{2130968645, 2130968912, 2130969193, 2130969388, 2130969411, 2130969636};
    public static final int[] IDS_Y3 = new int[]{2130968929, 2130969194};
    public static final int[] IDS_Z3 = new int[]{2130969765, 2130969766, 2130969767};
    public static final int[] IDS_a4 = new int[]{16843093, 16843097, 16843173, 2130969318, 2130969604};
    /**
     * Has 14 elements, matching the 14 values of the ID_h4 to ID_u4 run (0 to 13).
     */
    public static final int[] IDS_g4 = new int[]{2130968668, 2130968981, 2130969152, 2130969153, 2130969158, 2130969159, 2130969163, 2130969164, 2130969165, 2130969177, 2130969178, 2130969179, 2130969189, 2130969371};
    public static final int[] IDS_v4 = new int[]{2130969097, 2130969161, 2130969372, 2130969442, 2130969448};
    public static final int[] IDS_w4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968700, 2130968951, 2130968952, 2130968970, 2130968981, 2130969097, 2130969153, 2130969155, 2130969157, 2130969158, 2130969159, 2130969160, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969176, 2130969179, 2130969180, 2130969371, 2130969604, 2130969607, 2130969710, 2130969711, 2130969712, 2130969713, 2130969876};
    public static final int[] IDS_x4 = new int[]{2130968796, 2130969764};
    public static final int[] IDS_y4 = new int[]{2130968650, 2130968956, 2130968957, 2130968958, 2130969272, 2130969359, 2130969366, 2130969416, 2130969425, 2130969436, 2130969544, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969877, 2130969878, 2130969879};
    public static final int[] IDS_z4 = new int[]{16843126, 16843465, 2130969439};
    public static final int[] IDS_A4 = new int[]{2130969697};
    public static final int[] IDS_B4 = new int[]{16842972, 16843551, 2130969235, 2130969411, 2130969932};
    public static final int[] IDS_C4 = new int[]{2130969350};
    public static final int[] IDS_E4 = new int[]{2130969377, 2130969924};
    public static final int[] IDS_F4 = new int[]{2130969441, 2130969447};
    public static final int[] IDS_G4 = new int[]{16842948, 16842987, 16842993, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969195, 2130969537, 2130969675, 2130969690};
    public static final int[] IDS_H4 = new int[]{2130969146};
    public static final int[] IDS_I4 = new int[]{2130968690};
    public static final int[] IDS_K4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968801, 2130968861, 2130968930, 2130969093, 2130969127, 2130969192, 2130969518, 2130969519, 2130969581, 2130969582, 2130969714, 2130969723, 2130969933};
    public static final int[] IDS_L4 = new int[]{2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903};
    public static final int[] IDS_W4 = new int[]{2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130969604, 2130969607, 2130969707, 2130969708};
    public static final int[] IDS_X4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969095, 2130969096, 2130969187, 2130969188, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969844, 2130969845, 2130969846, 2130969850, 2130969882, 2130969883, 2130969884, 2130969886};
    public static final int[] IDS_Y4 = new int[]{2130969672, 2130969673, 2130969674};
    public static final int[] IDS_Z4 = new int[]{16843039, 2130968612, 2130968643, 2130968665, 2130968668, 2130968669, 2130968981, 2130969360};
    public static final int[] IDS_i5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969493};
    public static final int[] IDS_j5 = new int[]{16842960, 2130968868};
    /**
     * A separate array with the same contents as IDS_h, as described there. Changing an element in
     * one leaves the other as it was.
     */
    public static final int[] IDS_k5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] IDS_l5 = new int[]{16843161};
    public static final int[] IDS_m5 = new int[]{2130968931};
    public static final int[] IDS_n5 = new int[]{16843044, 16843045, 16843074, 2130969638, 2130969683, 2130969728, 2130969729, 2130969733, 2130969841, 2130969842, 2130969843, 2130969881, 2130969888, 2130969889};
    public static final int[] IDS_o5 = new int[]{2130969920};
    public static final int[] IDS_p5 = new int[]{16842754, 16842994, 16843087};
    /**
     * Has 26 elements whose values rise from left to right, matching the 26 positions of the ID_u5
     * to ID_T5 run.
     */
    public static final int[] IDS_t5 = new int[]{2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969759, 2130969761, 2130969762, 2130969763};
    public static final int[] IDS_U5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969072, 2130969081, 2130969768, 2130969823};
    public static final int[] IDS_i6 = new int[]{2130969818};
    /**
     * Has 67 elements (indices 0 to 66), rising from left to right. Index 66 is 2130969722 and is
     * the highest value any index constant here reaches.
     */
    public static final int[] IDS_k6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969009, 2130969099, 2130969100, 2130969101, 2130969102, 2130969109, 2130969110, 2130969111, 2130969112, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969483, 2130969484, 2130969485, 2130969507, 2130969508, 2130969509, 2130969604, 2130969607, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969720, 2130969721, 2130969722};
    public static final int[] IDS_y7 = new int[]{16842804, 2130968995, 2130968996};
    public static final int[] IDS_C7 = new int[]{16842927, 16843072, 2130968723, 2130968809, 2130968810, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130969291, 2130969293, 2130969361, 2130969371, 2130969418, 2130969419, 2130969493, 2130969715, 2130969717, 2130969718, 2130969854, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969865, 2130969866};
    public static final int[] IDS_D7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968668};
    public static final int[] IDS_E7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969890};
    public static final int[] IDS_F7 = new int[]{16842960, 2130968657, 2130968864, 2130968865, 2130968975, 2130969194, 2130969408, 2130969457, 2130969691, 2130969891, 2130969893};
    public static final int[] IDS_G7 = new int[]{2130968868, 2130969531, 2130969532, 2130969533, 2130969534};
    public static final int[] IDS_H7 = new int[]{16842752, 16842970, 2130969443, 2130969446, 2130969833};
    public static final int[] IDS_I7 = new int[]{16842964, 2130968668, 2130968669};
    /**
     * Single-element array; only index 0 is valid, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] IDS_J7 = new int[]{16842948};
    /**
     * Has three elements, so valid indices are 0, 1 and 2.
     */
    public static final int[] IDS_K7 = new int[]{16842960, 16842994, 16842995};
}
